/*
 * Checks the floating window that reflects what the device is doing. panel sets the device's state
 * on the server as a status number and a CookData, and poll lets the app read it. The window shows
 * only for some combinations of status and program, and it hides on the working screen. Clicking
 * the window opens the matching screen, carrying the running data.
 */
package com.daldatec.cofar.main.page;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daldatec.cofar.AppTest;
import com.daldatec.cofar.R;
import com.daldatec.cofar.bean.CookData;
import com.daldatec.cofar.main.MainActivity;
import com.daldatec.cofar.main.WorkingContainerActivity;
import com.daldatec.cofar.recipe.CookWorkingActivity;
import com.daldatec.cofar.widget.CustomViewPager;
import com.lzf.easyfloat.EasyFloat;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PollingTest extends AppTest {
    /**
     * One device id is used for the menu sync and for every panel state, so the app polls the
     * device whose state is set.
     */
    private static final String DEVICE = "dev-1";

    @Test
    public void runningWorkShowsFloatingWindowThatOpensItsScreen() throws Exception {
        syncMenu(DEVICE);
        Robolectric.buildActivity(MainActivity.class).setup();
        // With status 1 and the knead program, one poll is enough to show the window.
        panel(DEVICE, 1, new CommonPresenter().loadKnead());
        poll();
        assertTrue(EasyFloat.appFloatIsShow());

        floatView().performClick();
        Intent intent = nextStarted();
        assertEquals(WorkingContainerActivity.class.getName(), intent.getComponent().getClassName());
        WorkingContainerActivity working = Robolectric.buildActivity(WorkingContainerActivity.class, intent).setup().get();
        assertEquals("03", ((TextView) working.findViewById(R.id.time_min)).getText().toString());
        poll();
        // While the working screen is open, the next poll hides the window, and the screen's title
        // reads "Knead".
        assertFalse(EasyFloat.appFloatIsShow());
        assertEquals("Knead", ((TextView) working.findViewById(R.id.title_base)).getText().toString());

        panel(DEVICE, 1, recipeStep(3));
        poll();
        assertTrue(EasyFloat.appFloatIsShow());
        floatView().performClick();
        CookWorkingActivity cook = Robolectric.buildActivity(CookWorkingActivity.class, nextStarted()).setup().get();
        // A running recipe at step 3 opens the cooking screen with its pager already on page 3.
        assertEquals(3, ((CustomViewPager) cook.findViewById(R.id.cook_vp)).getCurrentItem());
    }

    @Test
    public void floatingWindowShowsOnlyForSupportedRunningWork() throws Exception {
        syncMenu(DEVICE);
        Robolectric.buildActivity(MainActivity.class).setup();
        poll();
        assertFalse(EasyFloat.appFloatIsShow());
        // Turbo with status 1 shows no window, and neither does boil once its cmdType is set to 5.
        panel(DEVICE, 1, new CommonPresenter().loadTurbo());
        poll();
        assertFalse(EasyFloat.appFloatIsShow());
        CookData boil = new CommonPresenter().loadBoil();
        boil.setCmdType(5);
        panel(DEVICE, 1, boil);
        poll();
        assertFalse(EasyFloat.appFloatIsShow());

        // For a recipe step, status 2 shows the window, while status 4 and status 3 do not.
        panel(DEVICE, 4, recipeStep(3));
        poll();
        assertFalse(EasyFloat.appFloatIsShow());
        panel(DEVICE, 2, recipeStep(3));
        poll();
        assertTrue(EasyFloat.appFloatIsShow());
        panel(DEVICE, 3, recipeStep(3));
        poll();
        assertFalse(EasyFloat.appFloatIsShow());

        // The DIY program shows the window with status 4, and its data carries cookId 0. Status 0
        // hides the window again.
        panel(DEVICE, 4, new CommonPresenter().loadDiyMode());
        poll();
        assertTrue(EasyFloat.appFloatIsShow());
        floatView().performClick();
        CookData diy = (CookData) nextStarted().getSerializableExtra("cookData");
        assertEquals(0, diy.getCookId());
        panel(DEVICE, 0, new CommonPresenter().loadDiyMode());
        poll();
        assertFalse(EasyFloat.appFloatIsShow());
    }

    /**
     * Builds the running data for recipe 101 at the given step, with every other field left at its
     * default.
     */
    private static CookData recipeStep(int step) {
        CookData data = new CookData();
        data.setCookRecipesId("101");
        data.setCookStep(step);
        return data;
    }

    /**
     * Reads EasyFloat's private static floatView field by reflection. It throws
     * NoSuchFieldException if the library has no field of that name.
     */
    private static View floatView() throws Exception {
        Field field = EasyFloat.class.getDeclaredField("floatView");
        field.setAccessible(true);
        return (View) field.get(null);
    }
}
