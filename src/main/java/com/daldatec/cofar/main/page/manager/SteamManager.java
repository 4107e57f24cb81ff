package com.daldatec.cofar.main.page.manager;

/**
 * Steam is set by level, and the level stands for a set temperature: level = temp / 10 - 9, so
 * level 1 is 100, 2 is 110 and 3 is 120. The temperature range in cookData bounds the level.
 */
public class SteamManager extends BaseCookMode {

    /**
     * Turns the level into its temperature and clamps it to the range in cookData; a corrected
     * value is reported back as a level. For example, level 0 with a minimum of 100 is stored as
     * 100 and reported as level 1.
     */
    @Override
    public void setSteamLevel(int level) {
        if (null == cookData) {
            throw new RuntimeException("steam need init a cookData");
        }
        // For example, level 2 gives (2 + 9) * 10 = 110.
        int temperature = (level + 9) * 10;
        if (temperature > cookData.getMaxTemp()) {
            temperature = cookData.getMaxTemp();
            // Integer division: a maximum of 115 is reported as 115 / 10 - 9 = 2.
            if (null != callback)
                callback.setSteamValueBack(temperature / 10 - 9);
        } else if (temperature < cookData.getMinTemp()) {
            temperature = cookData.getMinTemp();
            if (null != callback)
                callback.setSteamValueBack(temperature / 10 - 9);
        }
        // The clamped temperature is stored, not the level.
        cookData.setSetTemp(temperature);
    }
}
