package com.daldatec.cofar.login;

import android.app.Activity;

import com.daldatec.cofar.AppTest;
import com.daldatec.cofar.bean.db.RecipeMenu;
import com.daldatec.cofar.greendb.GreendaoBase;
import com.daldatec.cofar.main.MainActivity;
import com.daldatec.cofar.settings.NoDeviceActivity;
import com.daldatec.cofar.utils.JsonUtils;
import com.daldatec.cofar.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuSyncTest extends AppTest {

    @Test
    public void newMenuIsStoredAndSavedListsCleared() {
        SPUtils.getInstance("favorite").put("fav_ids", "[\"999\"]");
        SPUtils.getInstance("history").put("his_id", "[\"999\"]");

        syncMenu("dev-1");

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
        syncMenu("dev-1");
        SPUtils.getInstance("favorite").put("fav_ids", "[\"101\"]");

        Robolectric.buildActivity(TranslucentActivity.class).setup();

        assertStarted(MainActivity.class);
        assertEquals("[\"101\"]", SPUtils.getInstance("favorite").getString("fav_ids"));
    }

    @Test
    public void failedDownloadToastsAndCloses() {
        server.removeContext("/menu/download");
        server.createContext("/menu/download", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        SPUtils.getInstance().put("device_id", "dev-1");
        SPUtils.getInstance().put("user", "{\"accessToken\":\"token\"}");

        Activity activity = Robolectric.buildActivity(TranslucentActivity.class).setup().get();

        waitUntil(activity::isFinishing);
        waitUntil(() -> "Network error, please try again".equals(latestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(GreendaoBase.getInstance().queryAllRecipesByLanguage("en").isEmpty());
    }

    @Test
    public void failedVersionCheckGoesOnWithoutMenu() {
        System.setProperty("cofar.server", "http://127.0.0.1:1/");
        SPUtils.getInstance().put("device_id", "dev-1");
        Robolectric.buildActivity(TranslucentActivity.class).setup();
        assertStarted(MainActivity.class);

        SPUtils.getInstance().put("device_id", "");
        Robolectric.buildActivity(TranslucentActivity.class).setup();
        assertStarted(NoDeviceActivity.class);
    }
}
