/*
 * Checks binding a machine by scanning, the scanner light, and unbinding and signing out from
 * settings under Robolectric. Scans are played through the RemoteView found in the scanner screen,
 * and returnResult hands the scanner's result back to the screen that started it. Started
 * activities are only recorded, so each test reads them with nextStarted or assertStarted and
 * builds the next screen itself where the flow goes on.
 */
package com.daldatec.cofar.settings;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldatec.cofar.AppTest;
import com.daldatec.cofar.R;
import com.daldatec.cofar.greendb.GreendaoBase;
import com.daldatec.cofar.login.LoginActivity;
import com.daldatec.cofar.login.ScanActivity;
import com.daldatec.cofar.login.SplashActivity;
import com.daldatec.cofar.login.TranslucentActivity;
import com.daldatec.cofar.main.MainActivity;
import com.daldatec.cofar.utils.SPUtils;
import com.facebook.AccessToken;
import com.huawei.hms.hmsscankit.RemoteView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BindingAndSettingsTest extends AppTest {

    @Before
    public void pauseFrames() {
        // The scanner's scan line moves without end: frames follow the clock, so the looper can idle.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Builds the scanner from the intent the scan button started, so it is set up as the app
     * launched it.
     */
    private static Activity openScanner(Activity noDevice) {
        noDevice.findViewById(R.id.scan_btn).performClick();
        Intent intent = nextStarted();
        assertEquals(ScanActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
    }

    private static RemoteView camera(Activity scan) {
        // The scanner's camera view is the first child of the rim frame.
        return (RemoteView) ((FrameLayout) scan.findViewById(R.id.rim)).getChildAt(0);
    }

    private static void returnResult(Activity noDevice, Activity scan) {
        // Robolectric does not pass results between activities, so the scanner's result code and
        // data are delivered to the starting screen here.
        shadowOf(noDevice).receiveResult(scan.getIntent(),
                shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
    }

    @Test
    public void scanBindsTheMachineAndSyncsItsMenu() {
        // A stored user with an access token is in place before binding starts.
        SPUtils.getInstance().put("user", "{\"accessToken\":\"token\"}");
        Activity noDevice = Robolectric.buildActivity(NoDeviceActivity.class).setup().get();
        Activity scan = openScanner(noDevice);
        camera(scan).scan("CJ-0001");
        assertTrue(scan.isFinishing());
        returnResult(noDevice, scan);

        assertEquals("CJ-0001", SPUtils.getInstance().getString("device_id"));
        assertTrue(noDevice.isFinishing());
        Intent sync = nextStarted();
        assertEquals(TranslucentActivity.class.getName(), sync.getComponent().getClassName());
        // Building this screen from its intent is what starts the main screen and leaves English
        // recipes in the database.
        Robolectric.buildActivity(TranslucentActivity.class, sync).setup();
        assertStarted(MainActivity.class);
        assertFalse(GreendaoBase.getInstance().queryAllRecipesByLanguage("en").isEmpty());
    }

    @Test
    public void lightTogglesWithItsIcon() {
        Activity scan = openScanner(Robolectric.buildActivity(NoDeviceActivity.class).setup().get());
        ImageView light = scan.findViewById(R.id.flush_btn);
        light.performClick();
        // Each click flips the camera light and swaps the icon to match.
        assertTrue(camera(scan).getLightStatus());
        assertEquals(R.drawable.flashlight_on, shadowOf(light.getDrawable()).getCreatedFromResId());
        light.performClick();
        assertFalse(camera(scan).getLightStatus());
        assertEquals(R.drawable.flashlight_off, shadowOf(light.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void emptyScanOrBackBindsNothing() {
        Activity noDevice = Robolectric.buildActivity(NoDeviceActivity.class).setup().get();
        Activity scan = openScanner(noDevice);
        camera(scan).scan("");
        // An empty read leaves the scanner open.
        assertFalse(scan.isFinishing());

        scan.findViewById(R.id.back_img).performClick();
        assertTrue(scan.isFinishing());
        returnResult(noDevice, scan);
        assertEquals("", SPUtils.getInstance().getString("device_id"));
        // Backing out binds nothing: no stored id, no started screen, and the no-device screen
        // stays open.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(noDevice.isFinishing());
    }

    @Test
    public void unbindClearsTheMachineAndOpensBinding() {
        SPUtils.getInstance().put("device_id", "CJ-0001");
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("CJ-0001", ((TextView) settings.findViewById(R.id.device_id_tv)).getText().toString());
        settings.findViewById(R.id.unbind_btn).performClick();

        Intent next = nextStarted();
        assertEquals(NoDeviceActivity.class.getName(), next.getComponent().getClassName());
        // Exactly these two flags, so the binding screen starts a new task with the old one
        // cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertEquals("", SPUtils.getInstance().getString("device_id"));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void signOutEndsTheSignInForTheNextLaunch() {
        SPUtils.getInstance().put("device_id", "CJ-0001");
        SPUtils.getInstance().put("user", "{\"accessToken\":\"token\"}");
        // The token stays valid for a minute, so the user counts as signed in when settings opens.
        AccessToken.setCurrentAccessToken(new AccessToken("t", "u", System.currentTimeMillis() + 60_000));
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.logout_btn).performClick();

        assertStarted(LoginActivity.class);
        assertTrue(settings.isFinishing());
        assertNull(AccessToken.getCurrentAccessToken());
        // Signing out keeps the bound machine.
        assertEquals("CJ-0001", SPUtils.getInstance().getString("device_id"));
        Robolectric.buildActivity(SplashActivity.class).setup();
        // A later launch from the splash screen goes to log-in, so the sign-out outlasts this
        // screen.
        assertStarted(LoginActivity.class);
    }
}
