/*
 * Boiling mode whose start check passes only when the target temperature is above the shared
 * device temperature, and which shows a toast otherwise.
 */
package com.daldatec.cofar.main.page.manager;

import com.daldatec.cofar.R;
import com.daldatec.cofar.base.CJApplication;
import com.daldatec.cofar.utils.ToastUtils;

public class BoilManager extends BaseCookMode {
    public boolean canWork() {
        boolean isCan;
        // The comparison is strict: a target of 100 with the device at 100 refuses to start.
        if (cookData.getSetTemp() > current_device_temp) {
            isCan = true;
        } else {
            isCan = false;
        }

        if (!isCan) {
            String tip = CJApplication.getInstance().getString(R.string.water_temp_reach);
            ToastUtils.showCustomToast(tip);
        }
        return isCan;
    }
}
