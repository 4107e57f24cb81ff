/*
 * Kneading mode in which PAUSE locks every control just as START does, so settings can change only
 * after END; START_2 changes nothing.
 */
package com.daldatec.cofar.main.page.manager;

import com.daldatec.cofar.main.CookStates;

public class KneadManager extends BaseCookMode {

    @Override
    public void updateUIByState(CookStates states) {
        switch (states) {
            case START:
            // Falling through gives PAUSE the START rule.
            case PAUSE:
                if (callback != null) {
                    callback.setSteamControl(false);
                    callback.setSpeedControl(false);
                    callback.setTimeControl(false);
                    callback.setTemperatureControl(false);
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
}
