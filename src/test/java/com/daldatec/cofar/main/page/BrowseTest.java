/*
 * Exercises MainActivity's two ways of browsing: a category list beside that category's recipes,
 * and an A-to-Z list with a letter bar that jumps and follows scrolling. Each test syncs the menu
 * from the server first, and one then edits rows through greenDAO's daoSession. Views are read
 * only after idling the main looper, because clicks and list updates are posted to it. Rows are
 * clicked by on-screen child index, and list texts are collected by view id.
 */
package com.daldatec.cofar.main.page;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatec.cofar.AppTest;
import com.daldatec.cofar.R;
import com.daldatec.cofar.bean.db.Recipe;
import com.daldatec.cofar.bean.db.RecipeClass;
import com.daldatec.cofar.greendb.GreendaoBase;
import com.daldatec.cofar.main.MainActivity;
import com.daldatec.cofar.recipe.RecipeDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BrowseTest extends AppTest {

    @Test
    public void categoriesShowTheirRecipesAndOpenOne() {
        syncMenu("dev-1");
        // This adds an English category with no recipes. It is listed first, and the recipe list
        // starts empty with the no-content view shown.
        GreendaoBase.getInstance().daoSession.getRecipeClassDao().insert(new RecipeClass("9", "Breakfast", "en", "10"));
        Recipe custard = GreendaoBase.getInstance().queryRecipe("105");
        // Recipe 105 loses its serving count, and update writes it back, so the category screen
        // must hide the people label of a recipe without one.
        custard.setPerson(null);
        GreendaoBase.getInstance().daoSession.getRecipeDao().update(custard);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the posted category and recipe loads bind their rows before anything is
        // read.
        ShadowLooper.idleMainLooper();
        RecyclerView categories = main.findViewById(R.id.recycler_cater_left);
        RecyclerView recipes = main.findViewById(R.id.recycler_cat_content);
        View noContent = main.findViewById(R.id.no_category_content_ll);

        assertEquals(Arrays.asList("Breakfast", "Desserts", "Main dishes", "Soups"), texts(categories, R.id.tv_cat));
        assertEquals(View.VISIBLE, noContent.getVisibility());
        assertEquals(0, recipes.getChildCount());

        // Index 1 is the second row on screen, Desserts, and its first recipe shows no people
        // count.
        click(categories, 1);
        assertEquals(View.INVISIBLE, recipes.getChildAt(0).findViewById(R.id.people_category).getVisibility());
        click(categories, 3);
        // Soups holds two recipes. The first, Potato soup, serves 4, and its label is visible.
        assertEquals(Arrays.asList("Potato soup", "Tomato soup"), texts(recipes, R.id.recipe_name_category));
        assertEquals(View.GONE, noContent.getVisibility());
        assertEquals("4", ((TextView) recipes.getChildAt(0).findViewById(R.id.people_category)).getText().toString());
        assertEquals(View.VISIBLE, recipes.getChildAt(0).findViewById(R.id.people_category).getVisibility());

        click(recipes, 1);
        Intent detail = nextStarted();
        assertEquals(RecipeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The second row, Tomato soup, opens the recipe detail screen with id "104" in the
        // "recipe_id" extra.
        assertEquals("104", detail.getStringExtra("recipe_id"));
    }

    @Test
    public void letterBarJumpsInTheAToZList() {
        syncMenu("dev-1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View categories = main.findViewById(R.id.cat_ll);
        View all = main.findViewById(R.id.horizontal_recipe_ll);
        RecyclerView content = main.findViewById(R.id.recycler_horizon_content);
        RecyclerView letters = main.findViewById(R.id.recycler_indicator_char);
        LinearLayoutManager layout = (LinearLayoutManager) content.getLayoutManager();

        // The list button switches from categories to the A-to-Z list and swaps the two buttons'
        // selected and unselected icons.
        main.mRecipeList.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, categories.getVisibility());
        assertEquals(View.VISIBLE, all.getVisibility());
        assertEquals(R.drawable.ic_recipe_list_selected, drawable(main.mRecipeList));
        assertEquals(R.drawable.ic_recipe_grid_uns, drawable(main.mGrid));
        assertEquals("Potato soup", texts(content, R.id.tv_recipe_name).get(0));

        // The letter at position 21 is scrolled into view first, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out. If letters
        // run from A at 0, then 21 is V and 15 is P, matching Vanilla custard and Potato soup.
        letters.scrollToPosition(21);
        ShadowLooper.idleMainLooper();
        letters.findViewHolderForAdapterPosition(21).itemView.performClick();
        // A smooth scroll takes several frames, so the wait holds until row 3 is the first fully
        // visible row and scrolling has stopped.
        waitUntil(() -> layout.findFirstCompletelyVisibleItemPosition() == 3 && content.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("Vanilla custard", ((TextView) layout.findViewByPosition(3).findViewById(R.id.tv_recipe_name)).getText().toString());
        // After the jump, the letter bar highlights the letter of the top row.
        waitUntil(() -> isSelected(letters, 21));

        content.smoothScrollToPosition(0);
        // Scrolling the content back to the top moves the highlight to the letter at 15, so the
        // bar follows the list as well as driving it.
        waitUntil(() -> isSelected(letters, 15));

        main.mGrid.performClick();
        assertEquals(View.VISIBLE, categories.getVisibility());
        assertEquals(View.GONE, all.getVisibility());
        assertEquals(R.drawable.ic_recipe_grid_selected, drawable(main.mGrid));
    }

    /**
     * Idles the looper on each poll so posted colour changes apply. A letter that is off screen
     * has no holder and counts as not selected.
     */
    private static boolean isSelected(RecyclerView letters, int position) {
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = letters.findViewHolderForAdapterPosition(position);
        return holder != null && ((TextView) holder.itemView).getCurrentTextColor()
                == ContextCompat.getColor(letters.getContext(), R.color.selected_indicator);
    }

    /**
     * Returns the resource id the image's current drawable was created from, as recorded by
     * Robolectric's shadow.
     */
    private static int drawable(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * index is the child's position on screen, not its adapter position, so it only reaches rows
     * that are laid out.
     */
    private static void click(RecyclerView list, int index) {
        list.getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
    }
}
