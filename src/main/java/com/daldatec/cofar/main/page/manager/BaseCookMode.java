/*
 * Base for per-mode cooking controllers. Each subclass is kept as one shared instance and holds
 * the CookData being edited. It clamps user-entered time, temperature and speed to that data's
 * limits and reports any clamped value back through the registered callback. updateUIByState tells
 * the callback which controls may change in a cooking state, and setupDeviceState packages the
 * command and the CookData into a device setup request. Subclasses override the start checks and
 * the control rules for their mode, and the clamping setters throw unless setCookData was called
 * first.
 */
package com.daldatec.cofar.main.page.manager;

import com.daldatec.cofar.bean.CmdData;
import com.daldatec.cofar.bean.ContentAndControl;
import com.daldatec.cofar.bean.CookData;
import com.daldatec.cofar.bean.Data;
import com.daldatec.cofar.bean.FoodMachine;
import com.daldatec.cofar.main.CookStates;
import com.daldatec.cofar.mvp.IModel;
import com.daldatec.cofar.net.api.BaseApi;
import com.daldatec.cofar.utils.JsonUtils;
import com.daldatec.cofar.utils.L;
import com.daldatec.cofar.utils.SPUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseCookMode implements IModel<BaseCookMode.OnCookModeCallback> {
    private static final String TAG = BaseCookMode.class.getSimpleName();
    protected OnCookModeCallback callback;
    protected CookData cookData;
    public CookStates states;
    /**
     * Device temperature shared by all modes; BoilManager compares its target against it.
     */
    public static int current_device_temp;
    /**
     * One instance per subclass, created on the first request; entries are never removed.
     */
    private static Map<Class<? extends BaseCookMode>, BaseCookMode> cookMode_instance_map = new HashMap<>();
    /**
     * Starts as END until setStates receives a known status.
     */
    private CookStates currentState = CookStates.END;

    static {
        current_device_temp = 0;
    }

    /**
     * Maps device status codes 1 to 4 onto states; any other value leaves the current state
     * unchanged.
     */
    public void setStates(int status) {
        switch (status) {
            case 1:
                currentState = CookStates.START;
                break;
            case 2:
                currentState = CookStates.PAUSE;
                break;
            case 3:
                currentState = CookStates.END;
                break;
            case 4:
                currentState = CookStates.START_2;
                break;
        }
    }

    /**
     * Synchronized so two threads cannot create two instances of one mode. The class needs an
     * accessible no-argument constructor; if creation fails, the error is logged and a
     * RuntimeException is thrown, so callers never get null.
     */
    public static synchronized <T extends BaseCookMode> BaseCookMode getInstance(Class<T> clsType) {
        if (cookMode_instance_map.containsKey(clsType)) {
            return cookMode_instance_map.get(clsType);
        } else {
            BaseCookMode manager;
            try {
                manager = clsType.newInstance();
                cookMode_instance_map.put(clsType, manager);
                return manager;
            } catch (Exception e) {
                L.er(TAG, e.toString());
                e.printStackTrace();
            }
            throw new RuntimeException("make BaseCookMode failed");
        }
    }

    @Override
    public void registListener(OnCookModeCallback listener) {
        this.callback = listener;
    }

    public void setCookData(CookData cookData) {
        this.cookData = cookData;
    }

    public CookData getCookData() {
        return cookData;
    }

    /**
     * Clamps to the CookData range and calls back only when the value changed. For example, with a
     * max of 60 and an input of 90, 60 is stored and setTimeValueBack(60) is called, while
     * in-range values are stored silently.
     */
    public void setTime(long time) {
        if (null == cookData) {
            throw new RuntimeException("need init cookData");
        }
        if (time > cookData.getMaxTime()) {
            time = cookData.getMaxTime();
            if (null != callback)
                callback.setTimeValueBack(time);
        } else if (time < cookData.getMinTime()) {
            time = cookData.getMinTime();
            if (null != callback)
                callback.setTimeValueBack(time);
        }
        cookData.setOutTime(time);
    }

    /**
     * Uses the same clamping as setTime, against the temperature limits.
     */
    public void setTemperature(int temperature) {
        if (null == cookData) {
            throw new RuntimeException("need init cookData");
        }
        if (temperature > cookData.getMaxTemp()) {
            temperature = cookData.getMaxTemp();
            if (null != callback)
                callback.setTemperatureValueBack(temperature);
        } else if (temperature < cookData.getMinTemp()) {
            temperature = cookData.getMinTemp();
            if (null != callback)
                callback.setTemperatureValueBack(temperature);
        }
        cookData.setSetTemp(temperature);
    }

    public void setSteamLevel(int level) {
    }

    public void setCookStep(int step) {

    }

    /**
     * Uses the same clamping as setTime, against the speed gear limits.
     */
    public void setSpeed(int gear) {
        if (null == cookData) {
            throw new RuntimeException("knead need init a cookData");
        }
        if (gear > cookData.getMaxSpeed()) {
            gear = cookData.getMaxSpeed();
            if (null != callback)
                callback.setSpeedValueBack(gear);
        } else if (gear < cookData.getMinSpeed()) {
            gear = cookData.getMinSpeed();
            if (null != callback)
                callback.setSpeedValueBack(gear);
        }
        cookData.setSetGear(gear);
    }

    /**
     * Start check for the mode; the base accepts any state, and subclasses add conditions.
     */
    public boolean canWork() {
        return true;
    }

    public boolean canCounterclockwise() {
        return false;
    }

    /**
     * START locks all four controls and END unlocks them, while START_2 has no case, so the
     * controls stay as they were. PAUSE reads cookData, so cookData must be set before a pause is
     * shown.
     */
    public void updateUIByState(CookStates states) {
        switch (states) {
            case START:
                if (callback != null) {
                    callback.setSteamControl(false);
                    callback.setSpeedControl(false);
                    callback.setTimeControl(false);
                    callback.setTemperatureControl(false);
                }
                break;
            case PAUSE:
                if (callback != null) {
                    callback.setSteamControl(true);
                    callback.setSpeedControl(true);
                    if (cookData.getTimeType() == 1) {
                        //递减不允许修改
                        callback.setTimeControl(false);
                    } else {
                        //递增可以修改
                        callback.setTimeControl(true);
                    }
                    callback.setTemperatureControl(true);
                }
                break;
            case END:
                if (callback != null) {
                    callback.setSteamControl(true);
                    callback.setSpeedControl(true);
                    callback.setTimeControl(true);
                    callback.setTemperatureControl(true);
                }
                break;
        }
    }

    /**
     * Reads the stored device id with no fallback for a missing value.
     */
    private String getId() {
        return SPUtils.getInstance("app").getString("device_id");
    }

    /**
     * Wraps the command in a ContentAndControl: contentCmd carries a timestamp and a FoodMachine
     * with the state's status and the current cookData, while controlCmd carries an empty
     * FoodMachine. The bean is serialized and parsed back so that it nests under data as a JSON
     * object rather than a string.
     */
    public Observable<ResponseBody> setupDeviceState(CookStates cookState) {
        JSONObject info = new JSONObject();
        try {
            info.put("deviceId", getId());
            info.put("deviceType", "FoodMachine");

            ContentAndControl bean = new ContentAndControl();

            FoodMachine fm = new FoodMachine();
            fm.setCmd(cookState.status());

            fm.setCookData(cookData);
            fm.setDeviceId("0000");

            CmdData controlCmd = new CmdData();
            Data controlData = new Data();
            controlData.setFoodmachine(new FoodMachine());
            controlCmd.setData(controlData);
            bean.setControlCmd(controlCmd);

            CmdData contentCmd = new CmdData();
            contentCmd.setTime(System.currentTimeMillis());
            Data data = new Data();
            data.setFoodmachine(fm);
            contentCmd.setData(data);
            bean.setContentCmd(contentCmd);

            JSONObject json = new JSONObject(JsonUtils.objectToString(bean));
            info.put("data", json);

            L.e(TAG, "json=" + info.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), info.toString());
        return BaseApi.getDeviceApi().setupDevice(body);
    }

    /**
     * The ValueBack methods report a clamped value for the UI to show; the Control methods enable
     * or disable a UI input.
     */
    public interface OnCookModeCallback {
        public void setTimeValueBack(long time);

        public void setTemperatureValueBack(int temperature);

        public void setSteamValueBack(int level);

        public void setSpeedValueBack(int gear);

        public void setSteamControl(boolean isEnable);

        public void setSpeedControl(boolean isEnable);

        public void setTemperatureControl(boolean isEnable);

        public void setTimeControl(boolean isEnable);
    }

    public void onDestroy() {

    }

    /**
     * Reflects only the last setStates call; setupDeviceState and updateUIByState do not change
     * it.
     */
    public CookStates getCurrentState() {
        return this.currentState;
    }
}
