package com.daldatec.cofar.recipe;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatec.cofar.R;
import com.daldatec.cofar.base.BaseActivity;
import com.daldatec.cofar.bean.db.Recipe;
import com.daldatec.cofar.bean.db.Step;
import com.daldatec.cofar.greendb.GreendaoBase;
import com.daldatec.cofar.main.CookStates;
import com.daldatec.cofar.main.FragmentAdapter;
import com.daldatec.cofar.main.page.RecipeInfoQueryService;
import com.daldatec.cofar.mvp.BasePresenter;
import com.daldatec.cofar.mvp.IView;
import com.daldatec.cofar.recipe.window.StepPopWindow;
import com.daldatec.cofar.utils.SimpleOnPageListener;
import com.daldatec.cofar.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Cooks a recipe step by step: one page per step, then the end page, with a row of step numbers
 * under the pages. It follows the device through RecipeInfoQueryService, which moves the page to
 * the step the device runs.
 */
public class CookWorkingActivity extends BaseActivity implements RecipeInfoQueryService.StepInfoListener {
    private CustomViewPager mViewPager;
    private RecyclerView mIndicatorRv;
    private ImageView mStepListIv;
    private StepIndicatorAdapter mIndicatorAdapter;
    /**
     * Holds step numbers 0..n-1 for the indicator row; the end page has no entry.
     */
    private List<Integer> mStepIndexes = new ArrayList<>();
    private StepPopWindow popWindow;
    private Recipe mRecipe;
    private RecipeInfoQueryService rService;

    @Override
    protected int getActivityResId() {
        return R.layout.activity_cook_working;
    }

    @Override
    protected void afterCreate() {
        mViewPager = findViewById(R.id.cook_vp);
        mIndicatorRv = findViewById(R.id.step_indicator_rv);
        mStepListIv = findViewById(R.id.step_list_iv);
        mStepListIv.setOnClickListener(this);
        mToolBar.setVisibility(View.VISIBLE);

        // The extra is a copy that has lost its database session, so its steps could not be
        // loaded; the recipe is read again by id.
        Recipe recipe = (Recipe) getIntent().getSerializableExtra("recipe");
        // A page index, 0 (the first step) when the extra is missing.
        int step = getIntent().getIntExtra("step", 0);
        mRecipe = GreendaoBase.getInstance().queryRecipe(recipe.getId());
        mTitle.setText(mRecipe.getRecipeName());

        List<Fragment> fragments = new ArrayList<>();
        // Steps come in stored order, so page i shows step i.
        List<Step> steps = mRecipe.getStep();
        for (int i = 0; i < steps.size(); i++) {
            fragments.add(createStepFragment(steps.get(i), i));
            mStepIndexes.add(i);
        }
        // The end page is last, at index steps.size(), one past the last indicator entry. With 3
        // steps, pages 0-2 are steps, page 3 is the end page, and indicators run 0-2.
        fragments.add(StepEndFragment.newInstance(mRecipe));

        mIndicatorRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mIndicatorRv.setAdapter(mIndicatorAdapter = new StepIndicatorAdapter(this, mStepIndexes));
        // null titles means the pages have no titles.
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, null));
        // The step row follows the page; on the end page no step number is selected.
        mViewPager.addOnPageChangeListener(new SimpleOnPageListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // The listener is already added, so this moves the indicator for any page other than 0.
        mViewPager.setCurrentItem(step);
        // Needed for page 0, where setCurrentItem fires no page change.
        showIndicator(step);
        // Bound last, so the pager is fully set up before the service can move the page.
        bindService();
    }

    /**
     * A cooking step gets the control page for step index i, a weighing step the weighing page and
     * any other step its description.
     */
    private Fragment createStepFragment(Step step, int i) {
        switch (step.getType()) {
            case Step.TYPE_COOK:
                // The cook page receives index i, which is also its page position.
                return MakeStepFragment.newInstance(mRecipe, i);
            case Step.TYPE_WEIGH:
                return WeightFragment.newInstance(step);
            default:
                return DescriptionStepFragment.newInstance(step);
        }
    }

    private void showIndicator(int position) {
        // Redraws the whole row with the new selection.
        mIndicatorAdapter.itemSelected(position);
        // Scrolls so the selected number is visible.
        mIndicatorRv.scrollToPosition(position);
    }

    /**
     * Registers this screen as the service's step listener once bound.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            RecipeInfoQueryService.ServiceBinder binder = (RecipeInfoQueryService.ServiceBinder) service;
            rService = binder.getService();
            // Step callbacks arrive here from now until unRegisterStepListener.
            rService.registerStepListener(CookWorkingActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this only when the service is lost, not on unbindService. rService is
            // set because onServiceConnected ran first.
            rService.unRegisterStepListener();
        }
    };

    private void bindService() {
        Intent intent = new Intent(this, RecipeInfoQueryService.class);
        // BIND_AUTO_CREATE starts the service if needed and keeps it alive while this screen is
        // bound.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.step_list_iv) {
            // A second tap closes the open popup instead of opening another one.
            if (popWindow != null && popWindow.isShowing()) {
                popWindow.dismiss();
                return;
            }
            // A new popup is built each time, for the page shown now.
            popWindow = new StepPopWindow(this, mViewPager, mViewPager.getCurrentItem());
            popWindow.setContent(mRecipe);
            popWindow.show();
        }
    }

    /**
     * Called by the step fragments while a dial is dragged, so the drag does not turn the page.
     */
    public void setNoScrollVp(boolean isNoScroll) {
        mViewPager.setNoScroll(isNoScroll);
    }

    @Override
    public void onStepInfoBack(int step) {
        // The step is used as a page index; ViewPager clamps values outside 0..count-1.
        mViewPager.setCurrentItem(step);
    }

    @Override
    public String getRecipeId() {
        return mRecipe.getRecipeId();
    }

    @Override
    public void nextStepPage() {
        // On the end page the index passes the last page, and ViewPager clamps it, so the page
        // stays.
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
    }

    /**
     * Swiping is locked while the device runs (START or START_2) and free in any other state.
     */
    @Override
    public void setVpScroll(int status) {
        mViewPager.setNoScroll(status == CookStates.START.status() || status == CookStates.START_2.status());
    }

    @Override
    public int getCurrentPage() {
        return mViewPager.getCurrentItem();
    }

    @Override
    public int getCurrentCookStep() {
        // Same as getCurrentPage, because step pages come first and page i is step i.
        return mViewPager.getCurrentItem();
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter: this screen takes its updates from the service.
        return null;
    }

    @Override
    public IView createIView() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // rService is null when the service never connected.
        if (rService != null) {
            // Unregistered first, so no step callback reaches this screen after destroy.
            rService.unRegisterStepListener();
        }
        // Once no client is bound, an auto-created service can stop.
        unbindService(serviceConnection);
    }
}
