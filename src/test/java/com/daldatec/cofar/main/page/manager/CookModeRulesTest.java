/*
 * Checks the rules each cook-mode manager keeps once given preset data: how program dials clamp,
 * how heat changes DIY gears, and which controls a pause enables. It also checks what a recipe
 * step sends to the machine and how CookData equality works. Each manager is set up through mode,
 * which gives it the data and the shared Heard listener. Every value a mode reports back therefore
 * lands in one ordered list that the asserts compare against.
 */
package com.daldatec.cofar.main.page.manager;

import com.daldatec.cofar.AppTest;
import com.daldatec.cofar.bean.CookData;
import com.daldatec.cofar.bean.FoodMachine;
import com.daldatec.cofar.main.CookStates;
import com.daldatec.cofar.main.page.CommonPresenter;
import com.daldatec.cofar.utils.SPUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class CookModeRulesTest extends AppTest {
    /**
     * Shared by every mode a test builds, so a test that builds several modes reads their reports
     * in build order; it is cleared by hand between groups.
     */
    private final Heard heard = new Heard();

    @Test
    public void programRangesClampAndReportOnlyCorrections() {
        BaseCookMode slow = mode(new SlowStewedManager(), new CommonPresenter().loadSlowCook());
        // Slow cook clamps time to 1–90 minutes, temperature to 60–100 and gear to 1–3, and calls
        // back only when it changes a value. For example, 100 minutes becomes 5,400,000 ms and 30
        // s becomes 60,000 ms, while 30 minutes, 80 degrees and gear 2 are kept without a report.
        slow.setTime(100 * 60 * 1000);
        slow.setTime(30 * 1000);
        slow.setTime(30 * 60 * 1000);
        slow.setTemperature(120);
        slow.setTemperature(40);
        slow.setTemperature(80);
        slow.setSpeed(5);
        slow.setSpeed(0);
        slow.setSpeed(2);
        assertEquals(Arrays.asList("time 5400000", "time 60000", "temp 100", "temp 60", "speed 3", "speed 1"), heard.values);
        assertEquals(30 * 60 * 1000, slow.getCookData().getOutTime());
        assertEquals(80, slow.getCookData().getSetTemp());
        assertEquals(2, slow.getCookData().getSetGear());

        heard.values.clear();
        BaseCookMode steam = mode(new SteamManager(), new CommonPresenter().loadSteam());
        // Steam levels run from 1 to 3, and each sets the temperature to 90 plus 10 per level:
        // level 2 gives 110, 5 is clamped to 3 and gives 120, and 0 is raised to 1 and gives 100.
        steam.setSteamLevel(2);
        assertEquals(110, steam.getCookData().getSetTemp());
        steam.setSteamLevel(5);
        assertEquals(120, steam.getCookData().getSetTemp());
        steam.setSteamLevel(0);
        assertEquals(100, steam.getCookData().getSetTemp());
        assertEquals(Arrays.asList("steam 3", "steam 1"), heard.values);
    }

    @Test
    public void diyHeatKeepsStirringSlowAndReverseWithinItsGears() {
        BaseCookMode diy = mode(new DiyCookManager(), new CommonPresenter().loadDiyMode());
        // With no heat, a DIY gear stays as set, here 8; the next value, 25, is clamped to 19 and
        // reported.
        diy.setSpeed(8);
        diy.setTemperature(0);
        assertEquals(8, diy.getCookData().getSetGear());
        diy.setSpeed(25);
        diy.setSpeed(14);
        assertEquals(14, diy.getCookData().getSetGear());
        // Setting 100 degrees with gear 8 drops it to 3; with heat on, gear 0 is raised to 1 and
        // 14 is moved to 17, and each change is reported.
        diy.setSpeed(8);
        diy.setTemperature(100);
        assertEquals(3, diy.getCookData().getSetGear());
        diy.setSpeed(0);
        assertEquals(1, diy.getCookData().getSetGear());
        diy.setSpeed(14);
        assertEquals(17, diy.getCookData().getSetGear());
        // Gear 16, chosen without heat, becomes 17 once 40 degrees is set; the run that ends with
        // gear 0 and 37 degrees leaves gear 1.
        diy.setSpeed(18);
        diy.setTemperature(0);
        diy.setSpeed(16);
        diy.setTemperature(40);
        assertEquals(17, diy.getCookData().getSetGear());
        diy.setTemperature(0);
        diy.setSpeed(0);
        diy.setTemperature(37);
        assertEquals(1, diy.getCookData().getSetGear());
        assertEquals(Arrays.asList("speed 19", "speed 3", "speed 1", "speed 17", "speed 17", "speed 1"), heard.values);
    }

    @Test
    public void pauseOpensOnlyWhatEachProgramAllows() {
        // Each manager reports its control switches in the order steam, speed, time, temperature.
        // On pause, slow cook opens all four and boil all but time, while knead opens none. The
        // food processor reports only speed on and time off, and chop at start closes all four.
        mode(new SlowStewedManager(), new CommonPresenter().loadSlowCook()).updateUIByState(CookStates.PAUSE);
        mode(new BoilManager(), new CommonPresenter().loadBoil()).updateUIByState(CookStates.PAUSE);
        mode(new KneadManager(), new CommonPresenter().loadKnead()).updateUIByState(CookStates.PAUSE);
        mode(new FoodProcessorManager(), new CommonPresenter().loadFoodProcessor()).updateUIByState(CookStates.PAUSE);
        mode(new ChopManager(), new CommonPresenter().loadChop()).updateUIByState(CookStates.START);
        assertEquals(Arrays.asList(
                "steam true", "speed true", "time true", "temp true",
                "steam true", "speed true", "time false", "temp true",
                "steam false", "speed false", "time false", "temp false",
                "speed true", "time false",
                "steam false", "speed false", "time false", "temp false"), heard.values);
    }

    @Test
    public void recipeStepTellsTheMachineWhichStepRuns() throws Exception {
        // The stored machine is looked up by this device id, so the id is set before the command
        // is sent.
        SPUtils.getInstance().put("device_id", "dev-1");
        CookData data = new CookData();
        data.setCookRecipesId("101");
        BaseCookMode step = mode(new RecipeStepManager(), data);
        step.setCookStep(3);
        // blockingFirst waits for the first emission, so the command has been sent before the
        // stored machine is read.
        step.setupDeviceState(CookStates.START).blockingFirst();
        FoodMachine machine = stored("dev-1");
        assertEquals(CookStates.START.status(), machine.getCmd());
        assertEquals("101", machine.getCookData().getCookRecipesId());
        assertEquals(3, machine.getCookData().getCookStep());
    }

    @Test
    public void cookDataEqualInWhatItComparesHashesAlike() {
        // A different cook name changes neither equality nor the hash, so both loads collapse into
        // one set entry.
        CookData renamed = new CommonPresenter().loadKnead();
        renamed.setCookName("Dough");
        assertEquals(new CommonPresenter().loadKnead(), renamed);
        assertEquals(1, new HashSet<>(Arrays.asList(new CommonPresenter().loadKnead(), renamed)).size());
    }

    /**
     * Gives the manager its data and registers the shared Heard before any setter runs, so no
     * report is missed.
     */
    private BaseCookMode mode(BaseCookMode mode, CookData data) {
        mode.setCookData(data);
        mode.registListener(heard);
        return mode;
    }

    /**
     * Records what a mode reports back to the control screen, in order.
     */
    private static class Heard implements BaseCookMode.OnCookModeCallback {
        final List<String> values = new ArrayList<>();

        public void setTimeValueBack(long time) {
            values.add("time " + time);
        }

        public void setTemperatureValueBack(int temperature) {
            values.add("temp " + temperature);
        }

        public void setSteamValueBack(int level) {
            values.add("steam " + level);
        }

        public void setSpeedValueBack(int gear) {
            values.add("speed " + gear);
        }

        public void setSteamControl(boolean isEnable) {
            values.add("steam " + isEnable);
        }

        public void setSpeedControl(boolean isEnable) {
            values.add("speed " + isEnable);
        }

        public void setTemperatureControl(boolean isEnable) {
            values.add("temp " + isEnable);
        }

        public void setTimeControl(boolean isEnable) {
            values.add("time " + isEnable);
        }
    }
}
