/*
 * Builds the fixed preset CookData for each program on the grid, plus a bare DIY preset, and holds
 * the mode and cook-id constants that HomePresenter switches on. Each loader makes a new CookData,
 * fills in the start settings and the allowed speed, time and temperature ranges, and sets
 * MODE_COMMON. HomePresenter.initCookData then picks a program manager from the cook id. All times
 * are in milliseconds. start does nothing.
 */
package com.daldatec.cofar.main.page;

import com.daldatec.cofar.bean.CookData;

import java.util.Arrays;
import java.util.List;

public class CommonPresenter extends CommonContract.CPresenter {

    /**
     * Control modes and cook ids. The ids are negative, and MODE_STEP shares the value 0 with DIY.
     */
    public static final int  DIY = 0;
    public static final int MODE_COMMON = 2;
    public static final int  MODE_STEP = 0;
    public static final int STEAM = -2;
    public static final int KNEAD = -13;
    public static final int SLOWCOOK = -14;
    public static final int BOIL = -5;
    public static final int PROCESSOR = -6;
    public static final int CHOP = -7;
    public static final int TURBO = -8;
    /**
     * Holds the supported ids, including DIY. TURBO is not in this list.
     */
    public static List<Integer> mSupportIds = Arrays.asList(STEAM, KNEAD, SLOWCOOK, BOIL, PROCESSOR, DIY, CHOP);

    @Override
    public void start() {

    }

    @Override
    public CookData loadKnead() {
        CookData cookData = new CookData();
        cookData.setSetGear(2);
        cookData.setSetTemp(37);
        cookData.setMotorGear(0);
        // 180 * 1000 ms is three minutes, which lies inside the 120 000 to 240 000 ms range set
        // below.
        cookData.setOutTime(180 * 1000);
        cookData.setCookName("Knead");
        // HomePresenter.initCookData chooses its manager by this id.
        cookData.setCookId(KNEAD);
        cookData.setMinSpeed(1);
        cookData.setMaxSpeed(2);
        cookData.setMinTime(120 * 1000);
        cookData.setMaxTime(240 * 1000);
        cookData.setMinTemp(0);
        cookData.setMaxTemp(37);
        // MODE_COMMON sends the preset to a program-specific manager; any other value falls back
        // to the DIY manager.
        cookData.setControlModel(MODE_COMMON);
        // Only the knead preset sets a device status.
        cookData.setDeviceStatus(1);
        return cookData;
    }

    /**
     * Sets only the control model, to HomeFragment.DIY_MODE. Every other field stays as a new
     * CookData leaves it.
     */
    public CookData loadDiyMode() {
        CookData cookData = new CookData();
        cookData.setControlModel(HomeFragment.DIY_MODE);

        return cookData;
    }

    @Override
    public CookData loadSteam() {
        CookData cookData = new CookData();
        cookData.setSetGear(0);
        // Steam runs at 100 to 120 degrees. HomePresenter turns a set temperature into a steam
        // level as temp / 10 - 9, so 100 gives level 1 and 120 gives level 3.
        cookData.setSetTemp(100);
        cookData.setMotorGear(5);
        cookData.setOutTime(20 * 60 * 1000);
        cookData.setCookName("Steam");
        cookData.setCookId(STEAM);
        cookData.setMinSpeed(0);
        cookData.setMaxSpeed(0);
        cookData.setMinTime(60 * 1000);
        cookData.setMaxTime(60 * 60 * 1000);
        cookData.setMinTemp(100);
        cookData.setMaxTemp(120);
        cookData.setControlModel(MODE_COMMON);
        return cookData;
    }

    @Override
    public CookData loadSlowCook() {
        CookData cookData = new CookData();
        cookData.setSetGear(1);
        cookData.setSetTemp(100);
        cookData.setMotorGear(5);
        cookData.setOutTime(60 * 60 * 1000);
        cookData.setCookName("Slow cook");
        cookData.setCookId(SLOWCOOK);
        cookData.setMinSpeed(1);
        cookData.setMaxSpeed(3);
        cookData.setMinTime(60 * 1000);
        cookData.setMaxTime(90 * 60 * 1000);
        cookData.setMinTemp(60);
        cookData.setMaxTemp(100);
        cookData.setControlModel(MODE_COMMON);
        return cookData;
    }

    @Override
    public CookData loadBoil() {
        CookData cookData = new CookData();
        cookData.setSetGear(0);
        cookData.setSetTemp(100);
        cookData.setMotorGear(5);
        cookData.setOutTime(60 * 1000 * 90);
        // Boil uses time type 1 with a 90-minute run and a zero time range. This is the same pair
        // that HomePresenter.startWork applies when a preset's out time is 0.
        cookData.setTimeType(1);
        cookData.setCookName("Boil");
        cookData.setCookId(BOIL);
        cookData.setMinSpeed(0);
        cookData.setMaxSpeed(0);
        cookData.setMinTime(0);
        cookData.setMaxTime(0);
        cookData.setMinTemp(60);
        cookData.setMaxTemp(100);
        cookData.setControlModel(MODE_COMMON);
        return cookData;
    }

    @Override
    public CookData loadFoodProcessor() {
        CookData cookData = new CookData();
        cookData.setSetGear(5);
        cookData.setSetTemp(0);
        cookData.setMotorGear(5);
        // 30 000 ms, which lies inside the 10 to 60 second range.
        cookData.setOutTime(1000 * 30);
        cookData.setCookName("Food processor");
        cookData.setCookId(PROCESSOR);
        cookData.setMinSpeed(4);
        cookData.setMaxSpeed(7);
        cookData.setMinTime(1000 * 10);
        cookData.setMaxTime(1000 * 60);
        cookData.setMinTemp(0);
        cookData.setMaxTemp(0);
        cookData.setControlModel(MODE_COMMON);
        return cookData;
    }

    @Override
    public CookData loadChop() {
        CookData cookData = new CookData();
        cookData.setSetGear(6);
        cookData.setSetTemp(0);
        cookData.setMotorGear(5);
        cookData.setOutTime(1000 * 10);
        cookData.setCookName("Chop");
        cookData.setCookId(CHOP);
        cookData.setMinSpeed(1);
        cookData.setMaxSpeed(12);
        cookData.setMinTime(1000 * 10);
        cookData.setMaxTime(1000 * 60 * 4);
        cookData.setMinTemp(0);
        cookData.setMaxTemp(0);
        cookData.setControlModel(MODE_COMMON);
        return cookData;
    }

    @Override
    public CookData loadTurbo() {
        // Unlike the other loaders, this one sets no cook name. The speed and time ranges each
        // collapse to one value: gear 12 for 60 seconds.
        CookData cookData = new CookData();
        cookData.setSetGear(12);
        cookData.setSetTemp(0);
        cookData.setMotorGear(5);
        cookData.setOutTime(1000 * 60);
        cookData.setCookId(TURBO);
        cookData.setMinSpeed(12);
        cookData.setMaxSpeed(12);
        cookData.setMinTime(1000 * 60);
        cookData.setMaxTime(1000 * 60);
        cookData.setMinTemp(0);
        cookData.setMaxTemp(0);
        cookData.setControlModel(MODE_COMMON);
        return cookData;
    }
}
