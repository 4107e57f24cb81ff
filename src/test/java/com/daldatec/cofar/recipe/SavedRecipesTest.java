/*
 * Checks favourites and cooking history under Robolectric: recipes are added from detail screens,
 * the list screen is opened with open, and its row names and the id array stored in SPUtils are
 * asserted. Started activities are only recorded, so the test builds each list screen itself.
 */
package com.daldatec.cofar.recipe;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatec.cofar.AppTest;
import com.daldatec.cofar.R;
import com.daldatec.cofar.main.MainActivity;
import com.daldatec.cofar.recipe.favorite.FavoriteRecipeActivity;
import com.daldatec.cofar.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SavedRecipesTest extends AppTest {

    @Test
    public void favouritesListOpenAndDelete() {
        syncMenu("dev-1");
        for (String id : new String[]{"104", "101"}) {
            open(RecipeDetailActivity.class, id).findViewById(R.id.add_fav_iv).performClick();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mRecipeMore.performClick();
        // The popup is outside the activity's views, so its entry is found through the
        // application's latest popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_favorite).performClick();
        assertStarted(FavoriteRecipeActivity.class);

        Activity favourites = open(FavoriteRecipeActivity.class, null);
        RecyclerView list = favourites.findViewById(R.id.favorite_rv);
        // 101 was added last yet is row 0 (Tomato rice), so the list shows the newest favourite
        // first.
        assertEquals(Arrays.asList("Tomato rice", "Tomato soup"), texts(list, R.id.recipe_name_fav));

        list.getChildAt(1).performClick();
        Intent detail = nextStarted();
        assertEquals(RecipeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 1 is Tomato soup, whose id 104 the click passes on in the recipe_id extra.
        assertEquals("104", detail.getStringExtra("recipe_id"));

        list.getChildAt(0).findViewById(R.id.id_delete).performClick();
        confirm();
        assertEquals(Arrays.asList("Tomato soup"), texts(list, R.id.recipe_name_fav));
        // Deleting row 0 (101) after the confirm leaves only 104 in the stored id array.
        assertEquals("[\"104\"]", SPUtils.getInstance("favorite").getString("fav_ids"));
    }

    @Test
    public void startingARecipeRecordsItAndClearAllEmptiesHistory() {
        syncMenu("dev-1");
        for (String id : new String[]{"103", "101", "103"}) {
            open(RecipeDetailActivity.class, id).findViewById(R.id.iv_recipe_start).performClick();
            assertStarted(CookWorkingActivity.class);
        }
        // Three starts with 103 repeated leave two ids, so a repeated start stores no duplicate.
        assertEquals("[\"103\",\"101\"]", SPUtils.getInstance("history").getString("his_id"));

        Activity history = open(HistoryCookActivity.class, null);
        RecyclerView list = history.findViewById(R.id.history_rv);
        // 101 is Tomato rice and 103 is Potato soup, so the rows come in the reverse of the stored
        // order.
        assertEquals(Arrays.asList("Tomato rice", "Potato soup"), texts(list, R.id.recipe_name_category));
        assertEquals(View.GONE, history.findViewById(R.id.tv_no_his).getVisibility());

        history.findViewById(R.id.base_weight).performClick();
        confirm();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, history.findViewById(R.id.tv_no_his).getVisibility());
        assertEquals("", SPUtils.getInstance("history").getString("his_id"));

        // A new screen still shows the empty message, so the clearing was stored.
        Activity reopened = open(HistoryCookActivity.class, null);
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.tv_no_his).getVisibility());
    }

    private static Activity open(Class<? extends Activity> type, String recipeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("recipe_id", recipeId);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs tasks posted to the main looper during set-up, so views are filled before the
        // caller reads them.
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
