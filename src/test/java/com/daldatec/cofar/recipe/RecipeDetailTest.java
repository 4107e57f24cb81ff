/*
 * Checks the recipe detail screen in three parts. Its four tabs each show one section and mark
 * their own icon as selected. Its favourite and summary buttons toggle entries in the "favorite"
 * store, and the saved state shows again on reopening. Sharing needs a signed-in user. open builds
 * the screen for a recipe id passed in the intent and drains the main looper, so the loaded
 * content is shown before any assert.
 */
package com.daldatec.cofar.recipe;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.daldatec.cofar.AppTest;
import com.daldatec.cofar.R;
import com.daldatec.cofar.bean.db.Recipe;
import com.daldatec.cofar.greendb.GreendaoBase;
import com.daldatec.cofar.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tall screen so every list row is laid out and can be read.
 */
@Config(qualifiers = "h1000dp")
public class RecipeDetailTest extends AppTest {

    @Test
    public void tabsShowEachPartOfTheRecipe() {
        syncMenu("dev-1");
        RecipeDetailActivity detail = open("101");
        assertEquals("Tomato rice", text(detail, R.id.recipe_name_detail));
        assertEquals("10 min", text(detail, R.id.detail_prepare_time));
        assertEquals("25 min", text(detail, R.id.detail_cook_time));
        assertEquals("420 kcal", text(detail, R.id.detail_cal));
        assertEquals("2", text(detail, R.id.detail_person));
        // Ingredient lines appear in recipe order, each as amount, unit and name.
        assertEquals(Arrays.asList("300 g tomato", "50 g onion", "15 ml olive oil", "200 g rice", "400 ml water", "4 g salt"),
                texts(detail.findViewById(R.id.ing_content_rv), R.id.cook_content_tv));
        // The ingredients tab starts selected.
        assertEquals(R.drawable.ic_recipe_food_selected, drawable(detail, R.id.ing_iv));

        // Switching tabs shows only that tab's section and swaps the icons: process becomes
        // selected and ingredients unselected.
        detail.findViewById(R.id.process_iv).performClick();
        assertShown(detail, R.id.step_sl);
        assertEquals(R.drawable.ic_recipe_process_selected, drawable(detail, R.id.process_iv));
        assertEquals(R.drawable.ic_recipe_summy_uns, drawable(detail, R.id.ing_iv));
        assertTrue(text(detail, R.id.step_detail).startsWith("1. Put 300 g of tomato"));

        detail.findViewById(R.id.tips_iv).performClick();
        assertShown(detail, R.id.tips_rv);
        assertEquals("Use ripe tomatoes for a sweeter rice.", text(detail, R.id.tips_detail));

        detail.findViewById(R.id.tools_iv).performClick();
        assertShown(detail, R.id.tools_rv);
        assertEquals(Arrays.asList("Blade", "Spatula"), texts(detail.findViewById(R.id.tools_rv), R.id.tool_name_tv));

        // A recipe with a single tool lists only that tool.
        RecipeDetailActivity oneTool = open("102");
        oneTool.findViewById(R.id.tools_iv).performClick();
        assertEquals(Arrays.asList("Spatula"), texts(oneTool.findViewById(R.id.tools_rv), R.id.tool_name_tv));
    }

    @Test
    public void favouriteAndSummaryToggleAndAreKept() {
        syncMenu("dev-1");
        // The stored record's recipe id is changed, yet the keys written below are still "104",
        // the id the screen was opened with.
        Recipe soup = GreendaoBase.getInstance().queryRecipe("104");
        soup.setRecipeId("tomato-soup");
        GreendaoBase.getInstance().daoSession.getRecipeDao().update(soup);
        RecipeDetailActivity detail = open("104");
        // Each tap stores the id once: as a JSON list entry for favourites and as a map entry with
        // one portion for the summary.
        detail.findViewById(R.id.add_fav_iv).performClick();
        detail.findViewById(R.id.add_recipe_iv).performClick();
        assertEquals("[\"104\"]", SPUtils.getInstance("favorite").getString("fav_ids"));
        assertEquals("{\"104\":1}", SPUtils.getInstance("favorite").getString("add_ids"));

        // A fresh screen reads both back and shows the selected icons.
        RecipeDetailActivity again = open("104");
        assertEquals(R.drawable.ic_favorite_selected, drawable(again, R.id.add_fav_iv));
        assertEquals(R.drawable.ic_has_collected, drawable(again, R.id.add_recipe_iv));

        // Tapping again removes both entries, leaving an empty list, an empty map and the
        // unselected icons.
        again.findViewById(R.id.add_fav_iv).performClick();
        again.findViewById(R.id.add_recipe_iv).performClick();
        assertEquals(R.drawable.ic_fav_recipe, drawable(again, R.id.add_fav_iv));
        assertEquals(R.drawable._ic_add_summy, drawable(again, R.id.add_recipe_iv));
        assertEquals("[]", SPUtils.getInstance("favorite").getString("fav_ids"));
        assertEquals("{}", SPUtils.getInstance("favorite").getString("add_ids"));
    }

    @Test
    public void shareNeedsASignedInUser() {
        syncMenu("dev-1");
        RecipeDetailActivity detail = open("105");
        // With the user the test setup provides, sharing goes through.
        detail.findViewById(R.id.fb_share_button).performClick();
        assertEquals("Shared", latestToast());

        // Once the stored user is cleared, sharing only asks the user to log in.
        SPUtils.getInstance().put("user", "");
        detail.findViewById(R.id.fb_share_button).performClick();
        assertEquals("Please log in to share", latestToast());
    }

    private static RecipeDetailActivity open(String recipeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecipeDetailActivity.class).putExtra("recipe_id", recipeId);
        RecipeDetailActivity detail = Robolectric.buildActivity(RecipeDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return detail;
    }

    /**
     * Asserts that the given section is the only one of the four that is visible.
     */
    private static void assertShown(RecipeDetailActivity detail, int shownId) {
        ShadowLooper.idleMainLooper();
        for (int id : new int[]{R.id.ing_content_rv, R.id.step_sl, R.id.tips_rv, R.id.tools_rv}) {
            assertEquals(id == shownId ? View.VISIBLE : View.GONE, detail.findViewById(id).getVisibility());
        }
    }

    private static int drawable(RecipeDetailActivity detail, int id) {
        // Reads, through Robolectric's shadow, which drawable resource the image was created from.
        return shadowOf(((ImageView) detail.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(RecipeDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}
