package com.daldatec.cofar.bean;

/**
 * State of the food machine: the command (a CookStates status), the cook data and the device id.
 */
public class FoodMachine {

    // command, a CookStates status code
    private int cmd;
    // cook data
    private CookData cookData;
    // device id
    private String deviceId;

    /**
     * cmd is 0 until set. Compare it with the CookStates status values.
     */
    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public CookData getCookData() {
        return cookData;
    }

    public void setCookData(CookData cookData) {
        this.cookData = cookData;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        // cookData is printed through its own toString; deviceId is printed in quotes.
        return "FoodMachine{" +
                "cmd=" + cmd +
                ", cookData=" + cookData +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }
}
