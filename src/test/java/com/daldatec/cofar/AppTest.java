package com.daldatec.cofar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.Toast;

import com.daldatec.cofar.bean.CookData;
import com.daldatec.cofar.bean.FoodMachine;
import com.daldatec.cofar.greendb.GreendaoBase;
import com.daldatec.cofar.login.TranslucentActivity;
import com.daldatec.cofar.main.MainActivity;
import com.daldatec.cofar.main.page.RecipeInfoQueryService;
import com.daldatec.cofar.utils.JsonUtils;
import com.daldatec.cofar.utils.SPUtils;
import com.daldatec.cofar.widget.CoreControlView;
import com.facebook.AccessToken;
import com.lzf.easyfloat.EasyFloat;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh stand-in cloud server per test, the app pointed at it, the
 * overlay permission granted, and the app's process-wide singletons reset after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected HttpServer server;
    protected String serverUrl;
    protected ServiceController<RecipeInfoQueryService> service;
    /**
     * The polling clock: each poll() lets the app's three-second poll run once.
     */
    protected final TestScheduler clock = new TestScheduler();

    @Before
    public void startServer() {
        // Port 0 lets the system pick a free port, so the URL is built from the port actually
        // bound.
        server = CloudServer.start(0);
        serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("cofar.server", serverUrl);
        ShadowSettings.setCanDrawOverlays(true);
        // This is set before the service is created below, so computation-scheduler timers started
        // from then on run on clock and advance only when the test moves it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // What Android does on bindService: the polling service is created and hands its binder.
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(RecipeInfoQueryService.class).create();
        // Any bindService for this component then receives the binder of the service created
        // above.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RecipeInfoQueryService.class), service.get().onBind(null));
    }

    @After
    public void stopServer() throws Exception {
        service.destroy();
        server.stop(0);
        // Restores the default schedulers so the next test's clock is not shared.
        RxJavaPlugins.reset();
        AccessToken.setCurrentAccessToken(null);
        // Static state outlives the test's Application. Each field is cleared so the next test
        // starts without it.
        setStatic(RecipeInfoQueryService.class, "mStackRecipe", null);
        setStatic(EasyFloat.class, "floatView", null);
        // The app keeps its database and preferences in singletons of the first Application.
        setStatic(GreendaoBase.class, "instance", null);
        // The map itself stays; only its cached entries are dropped.
        Field preferences = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        preferences.setAccessible(true);
        ((Map<?, ?>) preferences.get(null)).clear();
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Runs the main looper while the app's background calls answer, until done holds (5 s at most).
     */
    protected static void waitUntil(BooleanSupplier done) {
        // 100 rounds of 50 ms give the 5 s limit. Each round advances the main looper 50 ms and
        // sleeps 50 ms of real time so background threads can answer.
        for (int i = 0; i < 100; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /**
     * Waits for the next activity the app starts and returns its intent.
     */
    protected static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // The one-element array carries the intent out of the lambda. Each check removes an intent
        // from the started-activity queue.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static void assertStarted(Class<? extends Activity> type) {
        assertEquals(type.getName(), nextStarted().getComponent().getClassName());
    }

    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast was shown. The text is read from the toast's toast_msg view.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    /**
     * Signs a user in, binds the machine and lets the app's own menu sync store the sample menu.
     */
    protected static void syncMenu(String deviceId) {
        // The device id and user must be stored before TranslucentActivity starts, and it is
        // expected to go on to MainActivity.
        SPUtils.getInstance().put("device_id", deviceId);
        SPUtils.getInstance().put("user", "{\"accessToken\":\"token\"}");
        Robolectric.buildActivity(TranslucentActivity.class).setup();
        assertStarted(MainActivity.class);
    }

    /**
     * Posts a JSON body to the stand-in server, as the machine's own panel or the cloud would.
     */
    protected String post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    protected void poll() {
        // Three seconds is exactly one poll period, so each call lets one poll run, and the looper
        // then delivers its result.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Plays the machine's own panel: the machine of deviceId now reports cmd and cookData.
     */
    protected void panel(String deviceId, int cmd, CookData cookData) throws Exception {
        FoodMachine machine = new FoodMachine();
        machine.setCmd(cmd);
        machine.setCookData(cookData);
        // The JSON is built by concatenation, so deviceId must not contain quotes or backslashes.
        post("device/panel", "{\"deviceId\":\"" + deviceId + "\",\"foodMachine\":" + JsonUtils.objectToString(machine) + "}");
    }

    /**
     * What the machine of deviceId was last told.
     */
    protected FoodMachine stored(String deviceId) {
        try {
            // The reply is expected as {"data":{"contentCmd":"..."}}, and contentCmd is itself a
            // JSON string that is parsed a second time.
            JSONObject data = new JSONObject(post("device/polling", "{\"deviceId\":\"" + deviceId + "\"}")).getJSONObject("data");
            return JsonUtils.stringToObject(data.getString("contentCmd"), FoodMachine.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Taps the dial at the place of value, as a finger would; true when the dial took the touch.
     */
    protected static boolean turn(CoreControlView dial, int value) {
        // The dial sweeps 270 degrees from 135. With a max of 100 and a value of 50, the angle is
        // 270 degrees, which is straight up on screen because y grows downward. The touch lands a
        // quarter of the height from the centre.
        double angle = Math.toRadians(135 + 270.0 * value / dial.getMaxValue());
        float x = dial.getWidth() / 2f + (float) (Math.cos(angle) * dial.getHeight() / 4);
        float y = dial.getHeight() / 2f + (float) (Math.sin(angle) * dial.getHeight() / 4);
        long now = SystemClock.uptimeMillis();
        // Only the DOWN result is reported; UP is sent so the gesture completes.
        boolean moved = dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        return moved;
    }

    /**
     * The texts of view textId in each shown row of a list.
     */
    protected static List<String> texts(RecyclerView list, int textId) {
        // The looper is idled first so pending layout has run. Only rows that are currently laid
        // out as children are read.
        ShadowLooper.idleMainLooper();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /**
     * Answers the open alert dialog with its positive button.
     */
    protected static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled so whatever the click posts has run before the test goes on.
        ShadowLooper.idleMainLooper();
    }
}
