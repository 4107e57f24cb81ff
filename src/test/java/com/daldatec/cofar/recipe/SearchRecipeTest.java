/*
 * Checks recipe search under Robolectric: the text typed in et_content, the chosen search type and
 * the selected category together filter the rows of rv_recipe. Each test starts from a fresh
 * activity on the synced dev-1 menu, and the helpers let delayed main-looper tasks run before rows
 * are read.
 */
package com.daldatec.cofar.recipe;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatec.cofar.AppTest;
import com.daldatec.cofar.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen lets every result row be laid out, since RecyclerView makes views only for rows
 * that fit.
 */
@Config(qualifiers = "h1000dp")
public class SearchRecipeTest extends AppTest {
    private SearchRecipeActivity search;
    private EditText text;
    private RecyclerView recipes;

    @Before
    public void openSearch() {
        syncMenu("dev-1");
        search = Robolectric.buildActivity(SearchRecipeActivity.class).setup().get();
        text = search.findViewById(R.id.et_content);
        recipes = search.findViewById(R.id.rv_recipe);
    }

    @Test
    public void searchesByNameMaterialOrBoth() {
        assertEquals(Arrays.asList("Potato soup", "Tomato rice", "Tomato soup", "Vanilla custard", "Vegetable stir-fry"), names());

        text.setText("eg");
        // Before a type is chosen, "eg" matches both by name (Vegetable stir-fry) and by
        // ingredient (Vanilla custard).
        assertEquals(Arrays.asList("Vanilla custard", "Vegetable stir-fry"), names());

        chooseType(R.id.type_name);
        assertEquals("Name", ((TextView) search.findViewById(R.id.tv_type)).getText().toString());
        assertEquals(Arrays.asList("Vegetable stir-fry"), names());

        chooseType(R.id.type_food);
        assertEquals("Ingredient", ((TextView) search.findViewById(R.id.tv_type)).getText().toString());
        assertEquals(Arrays.asList("Vanilla custard"), names());
    }

    @Test
    public void searchesWithinACategoryAndTellsWhenNothingIsFound() {
        RecyclerView categories = search.findViewById(R.id.rv_classify);
        View nothingFound = search.findViewById(R.id.iv_no_content);
        assertEquals(Arrays.asList("ALL", "Desserts", "Main dishes", "Soups"), texts(categories, R.id.tv_cat));

        text.setText("tomato");
        // Child 3 is Soups, so the later searches stay within it.
        categories.getChildAt(3).performClick();
        assertEquals(Arrays.asList("Tomato soup"), names());
        chooseType(R.id.type_name);
        assertEquals(Arrays.asList("Tomato soup"), names());
        chooseType(R.id.type_food);
        text.setText("milk");
        // The type is switched to ingredients before the text changes, so "milk" matches by
        // ingredient within Soups.
        assertEquals(Arrays.asList("Potato soup"), names());

        text.setText("pepper");
        assertEquals(View.VISIBLE, nothingFound.getVisibility());
        assertEquals(0, names().size());

        categories.getChildAt(0).performClick();
        // Choosing ALL drops the category but keeps the text "pepper" and the ingredient type.
        assertEquals(Arrays.asList("Vegetable stir-fry"), names());
        assertEquals(View.GONE, nothingFound.getVisibility());
    }

    private void chooseType(int typeId) {
        search.findViewById(R.id.type_ll).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(typeId).performClick();
        // Advances the main looper's clock by 600 ms, so tasks delayed that long run before the
        // next check.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    private List<String> names() {
        // Lets tasks delayed by up to 50 ms run before the rows are read.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        return texts(recipes, R.id.recipe_name_category);
    }
}
