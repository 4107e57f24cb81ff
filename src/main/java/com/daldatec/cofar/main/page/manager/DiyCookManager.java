/*
 * Free-form mode whose setters create CookData on demand instead of requiring it and leave time
 * unclamped. They tie the speed gear to heating: gears up to 12 stir and gears above 12 chop, and
 * each range is held to a narrower band once a temperature is set. The mode allows
 * counterclockwise rotation and starts only with a positive gear.
 */
package com.daldatec.cofar.main.page.manager;

import com.daldatec.cofar.R;
import com.daldatec.cofar.base.CJApplication;
import com.daldatec.cofar.bean.CookData;
import com.daldatec.cofar.utils.L;
import com.daldatec.cofar.utils.ToastUtils;

public class DiyCookManager extends BaseCookMode {

    @Override
    public void setTime(long time) {
        if (cookData == null) {
            cookData = new CookData();
        }
        cookData.setOutTime(time);
    }

    @Override
    public void setTemperature(int temperature) {
        if (cookData == null) {
            cookData = new CookData();
        }
        cookData.setSetTemp(temperature);
        // With heat on, a stirring gear above 3 drops to 3, one below 1 rises to 1, and gear 16
        // moves to 17; gears 13 to 15 and 17 upward are left alone. For example, gear 8 followed
        // by a temperature of 80 gives gear 3 and reports 3.
        if (temperature > 0 && cookData.getSetGear() > 3 && cookData.getSetGear() <= 12) {
            cookData.setSetGear(3);
            if (null != callback)
                callback.setSpeedValueBack(cookData.getSetGear());
        } else if (temperature > 0 && cookData.getSetGear() < 1) {
            cookData.setSetGear(1);
            if (null != callback)
                callback.setSpeedValueBack(cookData.getSetGear());
        } else if (temperature > 0 && cookData.getSetGear() == 16) {
            cookData.setSetGear(17);
            if (null != callback)
                callback.setSpeedValueBack(cookData.getSetGear());
        }
        L.e("DiyCookManager", "gear=" + cookData.getSetGear());
    }

    @Override
    public void setSpeed(int gear) {
        if (cookData == null) {
            cookData = new CookData();
        }

        // With heat on, gear 8 becomes 3, gear 15 becomes 17 and gear 25 becomes 19, each reported
        // through the callback. Without heat, only gears above 19 are cut to 19, and stirring
        // gears, including 0 or below, are stored as given.
        if (gear <= 12) {
            //搅拌
            if (cookData.getSetTemp() > 0) {
                if (gear > 3 || gear < 1) {
                    if (gear > 3) {
                        gear = 3;
                    }
                    if (gear < 1) {
                        gear = 1;
                    }
                    if (null != callback)
                        callback.setSpeedValueBack(gear);
                }
            }
            cookData.setSetGear(gear);
        } else {
            //切菜
            if (cookData.getSetTemp() > 0) {
                if (gear > 19 || gear < 17) {
                    if (gear > 19) {
                        gear = 19;
                    }
                    if (gear < 17) {
                        gear = 17;
                    }
                    if (null != callback)
                        callback.setSpeedValueBack(gear);
                }
            } else {
                if (gear > 19) {
                    if (null != callback)
                        callback.setSpeedValueBack(19);
                    gear = 19;
                }
            }
            cookData.setSetGear(gear);
            L.e("cookData gear=" + cookData.getSetGear());
        }
    }

    @Override
    public boolean canWork() {
        boolean isCan;
        // Reads cookData without creating it, so a setter must have run before this check.
        if (cookData.getSetGear() > 0) {
            isCan = true;
        } else {
            isCan = false;
        }

        if (!isCan) {
            String tip = CJApplication.getInstance().getString(R.string.please_set_params);
            ToastUtils.showCustomToast(tip);
        }
        return isCan;
    }

    @Override
    public boolean canCounterclockwise() {
        return true;
    }
}
