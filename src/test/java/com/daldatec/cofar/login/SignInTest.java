/*
 * Drives LoginActivity: the Facebook button, the skip link and the privacy page. It checks the
 * user the server returns, how it is stored in SPUtils under "user", and where the app goes next.
 * When the server is stopped, the sign-in must end without storing anything or leaving the screen.
 * SignUtils is checked on its own for long content.
 */
package com.daldatec.cofar.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.daldatec.cofar.AppTest;
import com.daldatec.cofar.R;
import com.daldatec.cofar.bean.LoginBaseData;
import com.daldatec.cofar.settings.NoDeviceActivity;
import com.daldatec.cofar.utils.JsonUtils;
import com.daldatec.cofar.utils.SPUtils;
import com.daldatec.cofar.utils.SignUtils;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTest {

    @Test
    public void signInStoresTheServersUserAndGoesToBinding() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ll_fb).performClick();
        assertStarted(NoDeviceActivity.class);
        assertTrue(login.isFinishing());

        LoginBaseData user = JsonUtils.stringToObject(SPUtils.getInstance().getString("user"), LoginBaseData.class);
        assertNotNull(user.accessToken);
        // The stored user comes from the server's reply rather than from Facebook directly. Its id
        // is "user-" plus the Facebook id, and its picture address is built on serverUrl.
        assertEquals("user-" + LoginManager.USER_ID, user.baseDdata.userId);
        assertEquals(GraphRequest.USER_NAME, user.baseDdata.name);
        assertEquals(serverUrl + "img/" + LoginManager.USER_ID + ".png", user.baseDdata.headIco);
        assertFalse(AccessToken.getCurrentAccessToken().isExpired());
    }

    @Test
    public void serverDownLeavesTheUserOnSignIn() {
        // stop(0) shuts the server down immediately, so the sign-in request cannot connect.
        server.stop(0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ll_fb).performClick();
        // The disposable is awaited because the request fails off the main thread. Its disposal
        // marks the point where the failure has been handled, and the asserts below are only
        // meaningful after it.
        waitUntil(() -> login.disposable.isDisposed());
        assertEquals("", SPUtils.getInstance().getString("user"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void longContentIsSignedWhole() {
        // There are 200 content bytes in and 200 signature bytes out, so the content is not cut
        // short. For the last byte, 'x' is 120 and '1' is 49, giving 169, which is -87 as a byte.
        byte[] signed = Base64.decode(SignUtils.generateSignature("1", 1700000000000L, "x".repeat(200)), Base64.NO_WRAP);
        assertEquals(200, signed.length);
        assertEquals((byte) ('x' + '1'), signed[199]);
    }

    @Test
    public void skipGoesOnWithoutAUser() {
        // A device id is stored, so skipping goes to TranslucentActivity rather than to device
        // binding, and no user is written.
        SPUtils.getInstance().put("device_id", "CJ-0001");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_skip).performClick();
        assertStarted(TranslucentActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("", SPUtils.getInstance().getString("user"));
    }

    @Test
    public void privacyLinkShowsThePolicyPageAndBackClosesIt() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.user_tv).performClick();
        login.findViewById(R.id.privacy_tv).performClick();
        Intent intent = nextStarted();
        assertEquals(AgreementActivity.class.getName(), intent.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.load_web);
        // The page loads the policy address held in AgreementActivity.URL and shows the privacy
        // title.
        assertEquals(AgreementActivity.URL, shadowOf(web).getLastLoadedUrl());
        assertEquals(page.getString(R.string.user_privacy), ((TextView) page.findViewById(R.id.title_web)).getText().toString());
        // Robolectric's WebView does not load pages, so progress 100 is passed to the chrome
        // client directly to check that the progress bar is hidden.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, page.findViewById(R.id.web_progress).getVisibility());

        // Back closes only the policy page, and the sign-in screen beneath it stays open.
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
        assertFalse(login.isFinishing());
    }
}
