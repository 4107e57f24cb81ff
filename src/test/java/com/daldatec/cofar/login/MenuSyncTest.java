/*
 * Exercises how TranslucentActivity checks and downloads the recipe menu from the server the tests
 * talk to. It asserts what lands in the greenDAO database and in the "recipe", "favorite" and
 * "history" SPUtils stores, and which screen opens next. Some tests swap the /menu/download or
 * /menu/version handlers on the shared server to return errors or to hold a request open. The
 * value of cofar.server decides which address the app calls.
 */
package com.daldatec.cofar.login;

import android.app.Activity;
import android.app.Dialog;

import com.daldatec.cofar.AppTest;
import com.daldatec.cofar.bean.db.Recipe;
import com.daldatec.cofar.bean.db.RecipeMenu;
import com.daldatec.cofar.greendb.GreendaoBase;
import com.daldatec.cofar.main.MainActivity;
import com.daldatec.cofar.settings.NoDeviceActivity;
import com.daldatec.cofar.utils.JsonUtils;
import com.daldatec.cofar.utils.SPUtils;
import com.sun.net.httpserver.HttpExchange;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuSyncTest extends AppTest {
    /**
     * This is the content type used when a test writes its own reply to the app.
     */
    private static final String JSON = "application/json";

    @Test
    public void newMenuIsStoredAndSavedListsCleared() {
        // Ids are seeded in favourites and history so the sync can be shown to empty both lists
        // when a new menu arrives.
        SPUtils.getInstance("favorite").put("fav_ids", "[\"999\"]");
        SPUtils.getInstance("history").put("his_id", "[\"999\"]");

        syncMenu("dev-1");

        // After the sync there are five English recipes. Recipe 103 is named "Potato soup" and has
        // five food materials, and the stored menu has version "2".
        assertEquals(5, GreendaoBase.getInstance().queryAllRecipesByLanguage("en").size());
        assertEquals("Potato soup", GreendaoBase.getInstance().queryRecipe("103").getRecipeName());
        assertEquals(5, GreendaoBase.getInstance().queryRecipe("103").getFoodMaterialList().size());
        assertEquals("2", JsonUtils.stringToObject(SPUtils.getInstance("recipe").getString("menu"), RecipeMenu.class).getVersion());
        assertEquals("en", SPUtils.getInstance("recipe").getString("language"));
        assertEquals("", SPUtils.getInstance("favorite").getString("fav_ids"));
        assertEquals("", SPUtils.getInstance("history").getString("his_id"));
    }

    @Test
    public void currentMenuGoesStraightToMainScreen() {
        // After one sync the stored menu version matches the server's, so this launch goes
        // straight to the main screen without downloading, and the favourites set afterwards
        // survive.
        syncMenu("dev-1");
        SPUtils.getInstance("favorite").put("fav_ids", "[\"101\"]");

        Robolectric.buildActivity(TranslucentActivity.class).setup();

        assertStarted(MainActivity.class);
        assertEquals("[\"101\"]", SPUtils.getInstance("favorite").getString("fav_ids"));
    }

    @Test
    public void failedOrRefusedDownloadToastsAndCloses() {
        SPUtils.getInstance().put("device_id", "dev-1");
        SPUtils.getInstance().put("user", "{\"accessToken\":\"token\"}");
        // There are two refusals. null makes the server answer HTTP 500 with no body, since a
        // length of -1 means no response body. "{\"errorCode\":1}" is valid JSON with a nonzero
        // error code. Both must end the same way.
        for (String refusal : new String[]{null, "{\"errorCode\":1}"}) {
            // HttpServer.createContext throws IllegalArgumentException when the path already has a
            // context, so the old handler is removed first.
            server.removeContext("/menu/download");
            server.createContext("/menu/download", exchange -> {
                if (refusal == null) {
                    exchange.sendResponseHeaders(500, -1);
                    exchange.close();
                } else {
                    CloudServer.send(exchange, JSON, refusal.getBytes(StandardCharsets.UTF_8));
                }
            });
            // Toasts are cleared each round, so the toast checked below belongs to this attempt
            // only.
            ShadowToast.reset();

            Activity activity = Robolectric.buildActivity(TranslucentActivity.class).setup().get();

            // Both conditions are awaited rather than asserted, because closing the screen and
            // showing the toast follow the download, which finishes off the main thread.
            waitUntil(activity::isFinishing);
            waitUntil(() -> "Network error, please try again".equals(latestToast()));
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        // Neither refused attempt stored any recipes.
        assertTrue(GreendaoBase.getInstance().queryAllRecipesByLanguage("en").isEmpty());
    }

    @Test
    public void leavingDuringTheCheckDropsItAndReturningChecksAgain() throws Exception {
        // The list is synchronized because the server adds to it on its own threads while the test
        // thread reads its size.
        List<HttpExchange> asked = Collections.synchronizedList(new ArrayList<>());
        server.removeContext("/menu/version");
        // The handler keeps each exchange without answering it, so every version check stays open
        // until the test replies.
        server.createContext("/menu/version", asked::add);
        SPUtils.getInstance().put("device_id", "dev-1");
        ActivityController<TranslucentActivity> screen = Robolectric.buildActivity(TranslucentActivity.class).setup();
        waitUntil(() -> asked.size() == 1);

        // Pausing and resuming while the first check is still open sends a second check. Only one
        // progress dialog is showing after that, not two.
        screen.pause().resume();
        waitUntil(() -> asked.size() == 2);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        for (HttpExchange exchange : asked) {
            try {
                // The reply says there is no update, so the app opens the main screen without
                // downloading anything.
                CloudServer.send(exchange, JSON, "{\"errorCode\":0,\"data\":{\"isUpdate\":false}}".getBytes(StandardCharsets.UTF_8));
            } catch (IOException dropped) {
                // the check that was left is no longer read
            }
        }
        assertStarted(MainActivity.class);
        // Looper time and real time both pass so that a late reply can arrive. No further activity
        // start shows that the first, abandoned check opens the main screen no more than once.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aDownloadedRecipeReadsAsTextBeforeItIsStored() {
        // A recipe parsed from JSON with only an id has a null step, and its toString must still
        // work and show "step=null".
        assertTrue(JsonUtils.stringToObject("{\"id\":\"103\"}", Recipe.class).toString().contains("step=null"));
    }

    @Test
    public void failedVersionCheckGoesOnWithoutMenu() {
        // The app is pointed at port 1 on localhost, where no test server is started, so the
        // version check fails. With a device id the app still opens the main screen, and with an
        // empty one it opens NoDeviceActivity.
        System.setProperty("cofar.server", "http://127.0.0.1:1/");
        SPUtils.getInstance().put("device_id", "dev-1");
        Robolectric.buildActivity(TranslucentActivity.class).setup();
        assertStarted(MainActivity.class);

        SPUtils.getInstance().put("device_id", "");
        Robolectric.buildActivity(TranslucentActivity.class).setup();
        assertStarted(NoDeviceActivity.class);
    }
}
