/*
 * Checks the material summary screen built from the recipes added to it. It shows recipe rows with
 * their portion counts and material rows summed over all recipes and scaled by portions. Counts
 * are kept in the "add_ids" map of the "favorite" store; the screen writes them when it pauses and
 * shows them again when it reopens. The helpers read the lists through their laid-out children, so
 * each read first drains the main looper.
 */
package com.daldatec.cofar.recipe;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatec.cofar.AppTest;
import com.daldatec.cofar.R;
import com.daldatec.cofar.bean.db.FoodMaterial;
import com.daldatec.cofar.greendb.GreendaoBase;
import com.daldatec.cofar.utils.JsonUtils;
import com.daldatec.cofar.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * A tall screen lets the lists lay out every row, since the helpers only see the children a
 * RecyclerView has created.
 */
@Config(qualifiers = "h2000dp")
public class MaterialSummaryTest extends AppTest {
    private ActivityController<MaterialSummaryActivity> controller;

    @Before
    public void storeMenu() {
        // Runs before each test, so the recipe ids used below can be found.
        syncMenu("dev-1");
    }

    @Test
    public void totalsFollowPortionsAndAreKeptAfterPause() {
        // Adds recipes 101 and 102, one portion each, through the add buttons on their detail
        // screens.
        for (String id : new String[]{"101", "102"}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecipeDetailActivity.class).putExtra("recipe_id", id);
            Robolectric.buildActivity(RecipeDetailActivity.class, intent).setup().get().findViewById(R.id.add_recipe_iv).performClick();
        }
        MaterialSummaryActivity summary = open();
        assertEquals("[Tomato rice=1, Vegetable stir-fry=1]", rows(summary, R.id.rv_recipe, R.id.recipe_name, R.id.tv_num).toString());
        // Shared materials are summed across recipes: olive oil 15 + 20 = 35 ml and onion 50 + 100
        // = 150 g.
        assertEquals("[Carrot=150 g, Olive oil=35 ml, Onion=150 g, Pepper=150 g, Rice=200 g, Salt=7 g, Tomato=300 g, Water=400 ml]",
                materials(summary));

        // Two increases take Tomato rice to 3 portions and scale only its share: onion 3 × 50 +
        // 100 = 250 g, olive oil 45 + 20 = 65 ml, salt 12 + 3 = 15 g.
        press(summary, "Tomato rice", R.id.iv_increase);
        press(summary, "Tomato rice", R.id.iv_increase);
        assertEquals("[Tomato rice=3, Vegetable stir-fry=1]", rows(summary, R.id.rv_recipe, R.id.recipe_name, R.id.tv_num).toString());
        assertEquals("[Carrot=150 g, Olive oil=65 ml, Onion=250 g, Pepper=150 g, Rice=600 g, Salt=15 g, Tomato=900 g, Water=1200 ml]",
                materials(summary));

        // One portion is the floor, so decreasing the stir-fry at 1 only shows a toast.
        press(summary, "Vegetable stir-fry", R.id.iv_decrease);
        assertEquals("At least one portion is needed", latestToast());
        press(summary, "Tomato rice", R.id.iv_decrease);
        assertEquals("[Tomato rice=2, Vegetable stir-fry=1]", rows(summary, R.id.rv_recipe, R.id.recipe_name, R.id.tv_num).toString());
        // Index 2 of the sorted rows is Onion; at 2 portions it is 2 × 50 + 100 = 200 g.
        assertEquals("Onion=200 g", materials(summary).split(", ")[2]);

        // Pausing writes the counts, so 101 is stored as 2 and a new screen shows the same rows.
        controller.pause();
        assertEquals(Integer.valueOf(2), JsonUtils.stringToMap(SPUtils.getInstance("favorite").getString("add_ids")).get("101"));
        assertEquals("[Tomato rice=2, Vegetable stir-fry=1]", rows(open(), R.id.rv_recipe, R.id.recipe_name, R.id.tv_num).toString());
    }

    @Test
    public void deletingTheLastRecipeShowsTheEmptyNotice() {
        // Starts from stored counts directly, without going through the detail screens.
        SPUtils.getInstance("favorite").put("add_ids", "{\"103\":2,\"105\":1}");
        MaterialSummaryActivity summary = open();
        // Deleting asks for confirmation; the deleted recipe's materials leave the list, and the
        // empty notice stays hidden while any recipe remains.
        press(summary, "Potato soup", R.id.iv_delete);
        confirm();
        assertEquals("[Vanilla custard=1]", rows(summary, R.id.rv_recipe, R.id.recipe_name, R.id.tv_num).toString());
        assertEquals("[Egg=3 pcs, Milk=500 ml, Sugar=80 g, Vanilla sugar=8 g]", materials(summary));
        assertEquals(View.GONE, summary.findViewById(R.id.rl_no_mat).getVisibility());

        press(summary, "Vanilla custard", R.id.iv_delete);
        confirm();
        // Removing the last recipe shows the empty notice, and pausing stores an empty map.
        assertEquals(View.VISIBLE, summary.findViewById(R.id.rl_no_mat).getVisibility());
        controller.pause();
        assertEquals("{}", SPUtils.getInstance("favorite").getString("add_ids"));
        assertEquals(View.VISIBLE, open().findViewById(R.id.rl_no_mat).getVisibility());
    }

    @Test
    public void amountsAreScaledCutAndKeptApartByUnit() {
        // Extra materials for recipe 105 at 3 portions. 1.5 tbsp × 3 = 4.5 is cut to 4, and sugar
        // in tbsp stays separate from sugar in g. Cinnamon, with an empty amount, is left out, and
        // lemon, with no unit, shows as "3 " with a trailing space.
        GreendaoBase.getInstance().daoSession.getFoodMaterialDao().insert(new FoodMaterial(null, "Sugar", "tbsp", "1.5", "105", "3"));
        GreendaoBase.getInstance().daoSession.getFoodMaterialDao().insert(new FoodMaterial(null, "Cinnamon", "g", "", "105", "3"));
        GreendaoBase.getInstance().daoSession.getFoodMaterialDao().insert(new FoodMaterial(null, "Lemon", "", "1", "105", "3"));
        GreendaoBase.getInstance().updateRecipe();
        SPUtils.getInstance("favorite").put("add_ids", "{\"105\":3}");

        assertEquals("[Egg=9 pcs, Lemon=3 , Milk=1500 ml, Sugar=240 g, Sugar=4 tbsp, Vanilla sugar=24 g]", materials(open()));
    }

    private MaterialSummaryActivity open() {
        // Keeps the controller so a test can pause the screen and make it store its counts.
        controller = Robolectric.buildActivity(MaterialSummaryActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * Taps the given button in the row whose name matches, and fails if that recipe is not shown.
     */
    private static void press(MaterialSummaryActivity summary, String recipe, int buttonId) {
        RecyclerView list = summary.findViewById(R.id.rv_recipe);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (recipe.equals(((TextView) list.getChildAt(i).findViewById(R.id.recipe_name)).getText().toString())) {
                list.getChildAt(i).findViewById(buttonId).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(recipe + " not listed");
    }

    private static String materials(MaterialSummaryActivity summary) {
        return rows(summary, R.id.rv_material, R.id.material_name, R.id.unit_number).toString();
    }

    /**
     * The shown rows of a list as sorted "name=value" texts.
     */
    private static List<String> rows(MaterialSummaryActivity summary, int listId, int nameId, int valueId) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = summary.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(nameId)).getText() + "="
                    + ((TextView) list.getChildAt(i).findViewById(valueId)).getText());
        }
        // Sorting makes the result independent of the order the list shows its rows in.
        Collections.sort(rows);
        return rows;
    }
}
