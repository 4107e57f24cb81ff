/*
 * Starts SplashActivity under different stored state and overlay permission, and checks which
 * screen it opens, whether it finishes, and which toast it shows. The stored state is the "user"
 * JSON and "device_id" in SPUtils, plus the expiry of the Facebook AccessToken. Within one test
 * method, each launch sees everything the earlier lines stored, so the order of the steps matters.
 * The permission tests press the dialog buttons and feed the settings result back through the
 * activity shadow.
 */
package com.daldatec.cofar.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.daldatec.cofar.AppTest;
import com.daldatec.cofar.R;
import com.daldatec.cofar.settings.NoDeviceActivity;
import com.daldatec.cofar.utils.SPUtils;
import com.facebook.AccessToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTest {

    /**
     * Stores a user JSON carrying an access token and sets a Facebook token that expires
     * expiresInMs from now. A negative value such as -1 gives a token that expired one millisecond
     * ago.
     */
    private static void signIn(long expiresInMs) {
        SPUtils.getInstance().put("user", "{\"accessToken\":\"token\"}");
        AccessToken.setCurrentAccessToken(new AccessToken("t", "u", System.currentTimeMillis() + expiresInMs));
    }

    /**
     * Builds a fresh splash on each call and returns the class name of the activity it started. It
     * also asserts that the splash finishes itself after handing over.
     */
    private static String launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String next = nextStarted().getComponent().getClassName();
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void launchGoesOnByWhatIsStored() {
        // With nothing stored, the app goes to sign-in. With a valid user but no device, it goes
        // to NoDeviceActivity. With a device id as well, it goes to TranslucentActivity.
        assertEquals(LoginActivity.class.getName(), launch());
        signIn(60_000);
        assertEquals(NoDeviceActivity.class.getName(), launch());
        SPUtils.getInstance().put("device_id", "CJ-0001");
        assertEquals(TranslucentActivity.class.getName(), launch());
    }

    @Test
    public void launchAsksForSignInWithoutAUserOrAValidToken() {
        SPUtils.getInstance().put("device_id", "CJ-0001");
        // A stored user with an expired token goes to sign-in. A valid token with the user cleared
        // to "" also goes to sign-in, so both pieces are required.
        signIn(-1);
        assertEquals(LoginActivity.class.getName(), launch());
        signIn(60_000);
        SPUtils.getInstance().put("user", "");
        assertEquals(LoginActivity.class.getName(), launch());
    }

    @Test
    public void missingOverlayPermissionAsksAndCancelStays() {
        // The permission is denied before the activity is created, so the splash asks for it with
        // an alert dialog instead of moving on.
        ShadowSettings.setCanDrawOverlays(false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.float_permission_message), shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling two seconds lets any delayed work run. The null check therefore shows that cancel
        // stays on the splash, not that navigation simply has not happened yet.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(splash.getString(R.string.need_float_permission), latestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void permissionFromSettingsThenGoesOn() {
        ShadowSettings.setCanDrawOverlays(false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The positive button opens the system overlay settings page for this app's own package,
        // with data "package:" followed by the package name.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + splash.getPackageName(), settings.getDataString());

        ShadowSettings.setCanDrawOverlays(true);
        // The result code is CANCELED even though the permission is now granted. Going on to
        // sign-in without a toast shows the splash checks canDrawOverlays again instead of
        // trusting the result code.
        shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertStarted(LoginActivity.class);
        assertNull(latestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedInSettingsWarnsAndStillGoesOn() {
        ShadowSettings.setCanDrawOverlays(false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The permission is still denied on return. The splash warns with a toast but still
        // continues to sign-in, because no user is stored.
        shadowOf(splash).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        assertEquals(splash.getString(R.string.need_float_permission), latestToast());
        assertStarted(LoginActivity.class);
    }
}
