/*
 * Follows a recipe cook from the detail screen into CookWorkingActivity, whose pager holds one
 * fragment per page. The tests check that machine states given with panel and read with poll move
 * the pager to the running step of this recipe. While a step runs the pager cannot be swiped, and
 * the indicator row animates the number of the current page. startCooking must run first, since it
 * fills the cook and pager fields that every helper reads.
 */
package com.daldatec.cofar.recipe;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatec.cofar.AppTest;
import com.daldatec.cofar.R;
import com.daldatec.cofar.bean.CookData;
import com.daldatec.cofar.widget.CustomViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CookWorkingTest extends AppTest {
    private static final String DEVICE = "dev-1";
    private CookWorkingActivity cook;
    private CustomViewPager pager;

    @Test
    public void stepPagesFollowTheMachineToTheEndPage() throws Exception {
        startCooking("101");
        assertEquals("Tomato rice", ((TextView) cook.findViewById(R.id.title_base)).getText().toString());
        // Recipe 101 has 8 pages: the ingredient page at 0, then make and description step
        // fragments, and the end page at 7.
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals("Put 300 g of tomato and 50 g of onion in the bowl.", text(0, R.id.weight_tv));
        assertTrue(page(1) instanceof MakeStepFragment);
        assertTrue(page(2) instanceof DescriptionStepFragment);

        // Step 3 of this recipe running (status 1) with set temperature 110 moves the pager to
        // page 3; the first poll shows the step's own 120 and a second poll shows the machine's
        // 110.
        panel(DEVICE, 1, step("101", 3, 110));
        poll();
        assertEquals(3, pager.getCurrentItem());
        assertEquals("120", text(3, R.id.temp_tv));
        assertEquals("03:00", text(3, R.id.time_min) + ":" + text(3, R.id.timeTextSec));
        // A running step locks swiping.
        assertFalse(swipeable());
        poll();
        assertEquals("110", text(3, R.id.temp_tv));

        // A stopped state (3) takes two polls to move on to page 4 and unlock swiping.
        panel(DEVICE, 3, step("101", 3, 110));
        poll();
        poll();
        assertEquals(4, pager.getCurrentItem());
        assertTrue(swipeable());

        // The indicator marks page 4 as step 5, since its numbers count from 1; on the end page no
        // step is marked.
        assertEquals("5", blinkingStep());
        pager.setCurrentItem(7);
        ShadowLooper.idleMainLooper();
        assertTrue(page(7) instanceof StepEndFragment);
        assertNull(blinkingStep());
    }

    @Test
    public void stepPageFollowsOnlyThisRecipesRunningStepAndFixedStepsStayLocked() throws Exception {
        startCooking("101");
        // A state for another recipe (102), or a paused state (2), leaves the pager on page 0.
        panel(DEVICE, 1, step("102", 3, 120));
        poll();
        assertEquals(0, pager.getCurrentItem());
        panel(DEVICE, 2, step("101", 3, 120));
        poll();
        assertEquals(0, pager.getCurrentItem());

        // Page 5 is a fixed step: pausing it sends recipe 101 and step 5, and after the pause the
        // temperature dial still refuses turns.
        panel(DEVICE, 1, step("101", 5, 100));
        poll();
        poll();
        assertEquals(5, pager.getCurrentItem());
        View fixed = page(5).getView();
        fixed.findViewById(R.id.iv_start_pause_home).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> stored(DEVICE).getCmd() == 2);
        assertEquals("101", stored(DEVICE).getCookData().getCookRecipesId());
        assertEquals(5, stored(DEVICE).getCookData().getCookStep());
        poll();
        assertFalse(turn(fixed.findViewById(R.id.control_temp), 10));

        // A stopped state with empty data still moves on to the next page.
        panel(DEVICE, 3, new CookData());
        poll();
        poll();
        assertEquals(6, pager.getCurrentItem());
    }

    /**
     * The number of the step the indicator row marks as now, or null when none is marked.
     */
    private String blinkingStep() {
        // Idles 100 ms so the blink animation is attached before the row is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView row = cook.findViewById(R.id.step_indicator_rv);
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView number = row.getChildAt(i).findViewById(R.id.stepNum);
            if (number.getAnimation() != null) {
                return number.getText().toString();
            }
        }
        return null;
    }

    private void startCooking(String recipeId) {
        syncMenu(DEVICE);
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), RecipeDetailActivity.class).putExtra("recipe_id", recipeId);
        Robolectric.buildActivity(RecipeDetailActivity.class, detail).setup().get()
                .findViewById(R.id.iv_recipe_start).performClick();
        // Builds the cook screen from the intent that nextStarted returns after the start tap.
        cook = Robolectric.buildActivity(CookWorkingActivity.class, nextStarted()).setup().get();
        pager = cook.findViewById(R.id.cook_vp);
    }

    private boolean swipeable() {
        long now = SystemClock.uptimeMillis();
        // A fresh ACTION_DOWN at (10, 10); the pager's onTouchEvent result is taken as whether it
        // accepts swipes.
        return pager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    /**
     * The cook data the machine reports while it runs the given step of a recipe.
     */
    private static CookData step(String recipeId, int step, int temp) {
        CookData data = new CookData();
        data.setCookRecipesId(recipeId);
        data.setCookStep(step);
        data.setSetTemp(temp);
        // Gear 1 and 3 minutes, so a page showing this step reads "03:00".
        data.setSetGear(1);
        data.setOutTime(3 * 60 * 1000);
        return data;
    }

    private String text(int page, int id) {
        return ((TextView) page(page).getView().findViewById(id)).getText().toString();
    }

    private Fragment page(int page) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
    }
}
