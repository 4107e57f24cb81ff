/*
 * Drives the program screens end to end under Robolectric. A program picked from the main grid
 * opens a control page inside the main container. Machine states given with panel, each followed
 * by poll, then move that page between preset, running, paused and finished. Taps that must reach
 * the machine are checked by waiting until the stored machine command changes. Most tests start
 * from openGrid; the DIY test instead builds a WorkingContainerActivity with the DIY preset in its
 * intent.
 */
package com.daldatec.cofar.main.page;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.daldatec.cofar.AppTest;
import com.daldatec.cofar.R;
import com.daldatec.cofar.bean.CookData;
import com.daldatec.cofar.main.MainActivity;
import com.daldatec.cofar.main.WorkingContainerActivity;
import com.daldatec.cofar.utils.SPUtils;
import com.daldatec.cofar.widget.CoreControlView;
import com.lzf.easyfloat.EasyFloat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProgramControlTest extends AppTest {
    /**
     * Device id shared by the menu sync, the machine states given to panel and the stored machine
     * read back with stored.
     */
    private static final String DEVICE = "dev-1";

    @Test
    public void gridOpensProgramWithItsPresetAndQuitReturnsToGrid() {
        MainActivity main = openGrid();
        GridView grid = main.findViewById(R.id.pg_grid);
        assertEquals("Knead", text(grid.getAdapter().getView(0, null, grid), R.id.programName));

        // Position 0 is the Knead tile checked just above.
        grid.performItemClick(null, 0, 0);
        // Drains the main looper so the opened page is in the container before it is read.
        ShadowLooper.idleMainLooper();
        ViewGroup container = main.findViewById(R.id.container_cn);
        // The grid page stays at index 0 and the program page sits at index 1; quitting later
        // brings the container back to one child.
        assertEquals(2, container.getChildCount());
        View home = container.getChildAt(1);
        // The Knead preset shows 3 minutes, 37 degrees and gear 2, with the steam row hidden.
        assertEquals("03:00", time(home));
        assertEquals("37", text(home, R.id.temp_tv));
        assertEquals("2", text(home, R.id.speed_tv));
        assertEquals(View.GONE, home.findViewById(R.id.ll_steam).getVisibility());
        assertEquals(View.VISIBLE, main.mQuit.getVisibility());
        // Outside DIY mode the direction button only answers with a toast.
        home.findViewById(R.id.iv_speed).performClick();
        assertEquals("The rotation direction can only be changed in DIY mode", latestToast());

        main.mQuit.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, container.getChildCount());
        assertEquals(View.GONE, main.mQuit.getVisibility());
    }

    @Test
    public void programDialsClampAndPauseAndStopGoToTheMachineAndBack() throws Exception {
        MainActivity main = openGrid();
        ((GridView) main.findViewById(R.id.pg_grid)).performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        View home = ((ViewGroup) main.findViewById(R.id.container_cn)).getChildAt(1);
        CoreControlView steam = home.findViewById(R.id.control_steam);
        assertEquals(View.GONE, home.findViewById(R.id.ll_temperature).getVisibility());
        // The time dial clamps: 90 is shown as the 60-minute maximum and 0 as the 1-minute
        // minimum; turn returns true here, while the page is idle.
        assertTrue(turn(home.findViewById(R.id.control_time), 90));
        assertEquals("60:00", time(home));
        turn(home.findViewById(R.id.control_time), 0);
        assertEquals("01:00", time(home));

        // A running steam state from the machine; after the poll the page shows 100 on the steam
        // text and 20:00 from the machine's data instead of the preset.
        CookData running = new CommonPresenter().loadSteam();
        running.setDeviceTemp(98);
        panel(DEVICE, 1, running);
        poll();
        assertEquals("100", text(home, R.id.steam_text));
        assertEquals("20:00", text(home, R.id.total_time_min) + ":" + text(home, R.id.total_time_sec));
        // While the machine runs, the steam dial is expected to refuse a turn.
        assertFalse(turn(steam, 3));

        // The first tap asks for confirmation; a second tap right after it is refused as too fast.
        home.findViewById(R.id.iv_start_pause_home).performClick();
        confirm("Pause");
        home.findViewById(R.id.iv_start_pause_home).performClick();
        assertEquals("You are tapping too fast", latestToast());
        // Waits until the stored machine command is 2 (pause), then polls so the page takes on the
        // paused state.
        waitUntil(() -> stored(DEVICE).getCmd() == 2);
        poll();
        // Once paused, the start button points to the machine, but the steam dial takes turns
        // again and clamps 0 up to level 1.
        home.findViewById(R.id.iv_start_pause_home).performClick();
        assertEquals("Please do this on the machine", latestToast());
        assertTrue(turn(steam, 0));
        assertEquals(1, steam.getCurrentValue());
        // Level 2 is what the stop must carry; the stored set temperature of 110 below follows
        // from it.
        turn(steam, 2);

        home.findViewById(R.id.iv_stop).performClick();
        confirm("Stop");
        // The stop command is 3, and its data carries the steam level as a temperature.
        waitUntil(() -> stored(DEVICE).getCmd() == 3);
        assertEquals(110, stored(DEVICE).getCookData().getSetTemp());
        poll();
        // After the stopped state is polled, the page shows the finished dialog and resets the
        // time to zero.
        assertEquals("Cooking has finished", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("00:00", time(home));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the dialog closes it but leaves MainActivity running, unlike the DIY screen,
        // which has its own activity.
        assertFalse(main.isFinishing());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void openProgramSwitchesToTheOtherProgramTheMachineRuns() throws Exception {
        MainActivity main = openGrid();
        ((GridView) main.findViewById(R.id.pg_grid)).performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        View home = ((ViewGroup) main.findViewById(R.id.container_cn)).getChildAt(1);
        // A stopped state (3) for a program the page did not open is ignored, so the title stays
        // empty.
        panel(DEVICE, 3, new CommonPresenter().loadSlowCook());
        poll();
        assertEquals("", text(main, R.id.main_title));
        // Once that program runs (1), the page switches to it and takes its title and 60-minute
        // time; a later running state with gear 3 updates the shown speed.
        panel(DEVICE, 1, new CommonPresenter().loadSlowCook());
        poll();
        assertEquals("Slow cook", text(main, R.id.main_title));
        assertEquals("60:00", text(home, R.id.total_time_min) + ":" + text(home, R.id.total_time_sec));
        CookData faster = new CommonPresenter().loadSlowCook();
        faster.setSetGear(3);
        panel(DEVICE, 1, faster);
        poll();
        assertEquals("3", text(home, R.id.speed_tv));

        home.findViewById(R.id.iv_start_pause_home).performClick();
        confirm("Pause");
        waitUntil(() -> stored(DEVICE).getCmd() == 2);
        // The pause carries the program the machine runs, id -14 with gear 3, not the Knead preset
        // the page opened with.
        assertEquals(-14, stored(DEVICE).getCookData().getCookId());
        assertEquals(3, stored(DEVICE).getCookData().getSetGear());
        // After quitting, a floating window is shown.
        main.mQuit.performClick();
        ShadowLooper.idleMainLooper();
        poll();
        assertTrue(EasyFloat.appFloatIsShow());
    }

    @Test
    public void turboPresetKeepsItsOwnSpeed() {
        HomePresenter presenter = new HomePresenter();
        // The turbo preset ignores a speed change: setting 5 leaves gear 12.
        presenter.initCookData(new CommonPresenter().loadTurbo());
        presenter.setSpeed(5);
        assertEquals(12, presenter.getCookData().getSetGear());
    }

    @Test
    public void diyDialsFollowTheirRulesAndStopSendsThem() throws Exception {
        // Set before the activity is built, so its commands are stored under DEVICE.
        SPUtils.getInstance().put("device_id", DEVICE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkingContainerActivity.class)
                .putExtra("cookData", new CommonPresenter().loadDiyMode());
        WorkingContainerActivity working = Robolectric.buildActivity(WorkingContainerActivity.class, intent).setup().get();
        View screen = working.findViewById(android.R.id.content);
        CoreControlView temp = working.findViewById(R.id.control_temp);
        CoreControlView speed = working.findViewById(R.id.control_speed);
        CoreControlView time = working.findViewById(R.id.control_time);
        // A paused state (2) with gear 8 and device temperature 62; the page shows gear 8 and 60
        // for the device temperature.
        CookData paused = new CookData();
        paused.setSetGear(8);
        paused.setDeviceTemp(62);
        panel(DEVICE, 2, paused);
        poll();
        assertEquals("8", text(screen, R.id.speed_tv));
        assertEquals("60", text(screen, R.id.device_tmp));

        // The direction button brings the shown speed to 3 and shows the fan icon.
        working.findViewById(R.id.iv_speed).performClick();
        assertEquals("3", text(screen, R.id.speed_tv));
        assertEquals(View.VISIBLE, working.findViewById(R.id.fan_iv).getVisibility());
        // Temperature dial steps 18, 1 and 2 show 120, 37 and 40, so above step 2 each step adds 5
        // degrees: 40 + 16 × 5 = 120.
        turn(temp, 18);
        assertEquals("120", text(screen, R.id.temp_tv));
        turn(temp, 1);
        assertEquals("37", text(screen, R.id.temp_tv));
        turn(temp, 2);
        assertEquals("40", text(screen, R.id.temp_tv));
        // With heat set, turning the speed dial to 12 is held at 3, both on the dial and on
        // screen.
        turn(speed, 12);
        assertEquals("3", text(screen, R.id.speed_tv));
        assertEquals(3, speed.getCurrentValue());

        // Tapping the seconds field makes the time dial set seconds; tapping the minutes field
        // switches it back, so 90 then means 90 minutes.
        working.findViewById(R.id.timeTextSec).performClick();
        turn(time, 45);
        assertEquals("00:45", time(screen));
        working.findViewById(R.id.time_min).performClick();
        turn(time, 90);
        assertEquals("90:00", time(screen));

        working.findViewById(R.id.iv_stop).performClick();
        confirm("Stop");
        waitUntil(() -> stored(DEVICE).getCmd() == 3);
        // The stop carries gear 19 even though the screen shows 3, the last temperature of 40, and
        // the time as 90 × 60 × 1000 = 5,400,000 ms.
        CookData sent = stored(DEVICE).getCookData();
        assertEquals(19, sent.getSetGear());
        assertEquals(40, sent.getSetTemp());
        assertEquals(90 * 60 * 1000, sent.getOutTime());
        poll();
        assertEquals("Cooking has finished", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Here, confirming the finished dialog ends WorkingContainerActivity.
        assertTrue(working.isFinishing());
    }

    /**
     * Syncs the menu for DEVICE, builds MainActivity and taps the first indicator to reach the
     * program grid, draining the looper so the grid is filled.
     */
    private MainActivity openGrid() {
        syncMenu(DEVICE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.indicator_1_iv).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Asserts that the latest dialog has the given title, then confirms it with its positive
     * button.
     */
    private static void confirm(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * The time a page shows, minutes and seconds joined by a colon, such as "03:00".
     */
    private static String time(View root) {
        return text(root, R.id.time_min) + ":" + text(root, R.id.timeTextSec);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
