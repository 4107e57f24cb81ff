package com.daldatec.cofar.main.page;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daldatec.cofar.AppTest;
import com.daldatec.cofar.R;
import com.daldatec.cofar.bean.CookData;
import com.daldatec.cofar.bean.FoodMachine;
import com.daldatec.cofar.main.MainActivity;
import com.daldatec.cofar.main.WorkingContainerActivity;
import com.daldatec.cofar.recipe.CookWorkingActivity;
import com.daldatec.cofar.utils.JsonUtils;
import com.daldatec.cofar.widget.CustomViewPager;
import com.lzf.easyfloat.EasyFloat;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PollingTest extends AppTest {
    private static final String DEVICE = "dev-1";
    /**
     * The polling clock: each poll() lets the app's three-second poll run once.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void holdPolling() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        service.get().PollTask();
    }

    @After
    public void releasePolling() throws Exception {
        RxJavaPlugins.reset();
        setStatic(RecipeInfoQueryService.class, "mStackRecipe", null);
        setStatic(EasyFloat.class, "floatView", null);
    }

    @Test
    public void runningWorkShowsFloatingWindowThatOpensItsScreen() throws Exception {
        syncMenu(DEVICE);
        Robolectric.buildActivity(MainActivity.class).setup();
        panel(1, new CommonPresenter().loadKnead());
        poll();
        assertTrue(EasyFloat.appFloatIsShow());

        floatView().performClick();
        Intent intent = nextStarted();
        assertEquals(WorkingContainerActivity.class.getName(), intent.getComponent().getClassName());
        WorkingContainerActivity working = Robolectric.buildActivity(WorkingContainerActivity.class, intent).setup().get();
        assertEquals("03", ((TextView) working.findViewById(R.id.time_min)).getText().toString());
        poll();
        assertFalse(EasyFloat.appFloatIsShow());
        assertEquals("Knead", ((TextView) working.findViewById(R.id.title_base)).getText().toString());

        panel(1, recipeStep(3));
        poll();
        assertTrue(EasyFloat.appFloatIsShow());
        floatView().performClick();
        CookWorkingActivity cook = Robolectric.buildActivity(CookWorkingActivity.class, nextStarted()).setup().get();
        assertEquals(3, ((CustomViewPager) cook.findViewById(R.id.cook_vp)).getCurrentItem());
    }

    @Test
    public void floatingWindowShowsOnlyForSupportedRunningWork() throws Exception {
        syncMenu(DEVICE);
        Robolectric.buildActivity(MainActivity.class).setup();
        poll();
        assertFalse(EasyFloat.appFloatIsShow());
        panel(1, new CommonPresenter().loadTurbo());
        poll();
        assertFalse(EasyFloat.appFloatIsShow());
        CookData boil = new CommonPresenter().loadBoil();
        boil.setCmdType(5);
        panel(1, boil);
        poll();
        assertFalse(EasyFloat.appFloatIsShow());

        panel(4, recipeStep(3));
        poll();
        assertFalse(EasyFloat.appFloatIsShow());
        panel(2, recipeStep(3));
        poll();
        assertTrue(EasyFloat.appFloatIsShow());
        panel(3, recipeStep(3));
        poll();
        assertFalse(EasyFloat.appFloatIsShow());

        panel(4, new CommonPresenter().loadDiyMode());
        poll();
        assertTrue(EasyFloat.appFloatIsShow());
        floatView().performClick();
        CookData diy = (CookData) nextStarted().getSerializableExtra("cookData");
        assertEquals(0, diy.getCookId());
        panel(0, new CommonPresenter().loadDiyMode());
        poll();
        assertFalse(EasyFloat.appFloatIsShow());
    }

    private void poll() {
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }

    private static CookData recipeStep(int step) {
        CookData data = new CookData();
        data.setCookRecipesId("101");
        data.setCookStep(step);
        return data;
    }

    private void panel(int cmd, CookData cookData) throws Exception {
        FoodMachine machine = new FoodMachine();
        machine.setCmd(cmd);
        machine.setCookData(cookData);
        post("device/panel", "{\"deviceId\":\"" + DEVICE + "\",\"foodMachine\":" + JsonUtils.objectToString(machine) + "}");
    }

    private static View floatView() throws Exception {
        Field field = EasyFloat.class.getDeclaredField("floatView");
        field.setAccessible(true);
        return (View) field.get(null);
    }
}
