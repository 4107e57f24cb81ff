package com.daldatec.cofar.bean;

/**
 * One command sent to the device: the time it was made and the data it carries.
 */
public class CmdData {

    // time the command was made
    private long time;
    // data the command carries
    private Data data;

    public long getTime() {
        return time;
    }

    /**
     * time stays 0 until it is set.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // data is printed through its own toString, or as "null" when unset.
        return "CmdData{" +
                "time=" + time +
                ", data=" + data +
                '}';
    }
}
