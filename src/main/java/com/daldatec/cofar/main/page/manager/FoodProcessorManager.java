/*
 * Food processor mode that changes only the pause rule. During PAUSE, speed is unlocked and time
 * stays locked, while steam and temperature keep their previous state, which is locked when the
 * pause follows START. START and END behave as in the base.
 */
package com.daldatec.cofar.main.page.manager;

import com.daldatec.cofar.main.CookStates;

public class FoodProcessorManager extends BaseCookMode {
    @Override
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
            // Unlike the base, this pause rule does not read cookData or its time type.
            case PAUSE:
                if (callback != null) {
                    callback.setSpeedControl(true);
                    callback.setTimeControl(false);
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
