/*
 * Runs one recipe step on the home cooking screen. makeRecipe reads the Recipe and step index from
 * the arguments once and turns the step's gear, temperature, minutes and seconds into mSpeed, temp
 * and outTime. initData then pushes these values into the views and, as a CookData in step mode,
 * into the presenter. lazyLoad binds the presenter's service, and pauseLoad resets the UI to the
 * step values, clears cook states and unbinds. When the step's model is "0", the touch overrides
 * keep time, temperature and speed locked.
 */
package com.daldatec.cofar.recipe;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldatec.cofar.R;
import com.daldatec.cofar.bean.CookData;
import com.daldatec.cofar.bean.db.Recipe;
import com.daldatec.cofar.bean.db.Step;
import com.daldatec.cofar.main.page.CommonPresenter;
import com.daldatec.cofar.main.page.HomeContract;
import com.daldatec.cofar.main.page.HomeFragment;
import com.daldatec.cofar.utils.L;

/**
 * 控制食谱烹饪的 fragment
 * Control screen for one recipe step, reusing the home cooking UI with values preset from that
 * step.
 */
public class MakeStepFragment extends HomeFragment {
    private static final String TAG = MakeStepFragment.class.getSimpleName();
    /**
     * Set once in makeRecipe when the step model is "0"; the three setCanTouch overrides then
     * ignore their argument and pass false.
     */
    private boolean alwaysNotMove = false;
    private Recipe recipe;
    private int pos;
    private int mSpeed = 0;
    /**
     * Step duration in milliseconds, built from the step's min and sec fields.
     */
    private long outTime = 0;
    private int temp = 0;


    @Override
    protected void lazyLoad() {
        L.e(TAG, "lazyLoad..." + hashCode());
        presenter.bindService();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();

    }

    @Override
    public void initData() {
        // makeRecipe must run before the view updates below, because they read the fields it
        // fills.
        makeRecipe();
        updateSpeedView(mSpeed);
        updateTemperatureView(temp);
        updateTimeView(outTime, true);
        setOutTimeText(outTime);
        presenter.setCookData(createCookData());
        presenter.setCookStep(pos);
        canTouchAll(false);
    }

    @Override
    protected void pauseLoad() {
        L.e(TAG, "pauseLoad..." + hashCode());
        // The reset and the clearing of cook states happen before unBindService, which undoes the
        // bindService in lazyLoad.
        backUiData();
        presenter.unBindService();
    }

    private void backUiData() {
        initData();
        presenter.clearCookStates();
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_home_2, parent, false);
    }

    @Override
    protected HomeContract.HPresenter createPresenter() {
        return new MakeStepPresenter();
    }

    static MakeStepFragment newInstance(Recipe recipe, int pos) {
        MakeStepFragment fragment = new MakeStepFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("recipe", recipe);
        bundle.putInt("pos", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void makeRecipe() {
        // Returns early once a recipe is loaded, so the parsing below runs at most once even
        // though both initData and createCookData call this.
        if (null != recipe) {
            return;
        }

        Bundle bundle = getArguments();
        if (null == bundle || null == bundle.getSerializable("recipe")) {
            return;
        }
        recipe = (Recipe) bundle.getSerializable("recipe");
        // newInstance always stores "pos", so this unboxing cast has a value to read.
        pos = (int) bundle.get("pos");

        // A pos of -1 means no step: the fields stay at 0 and alwaysNotMove stays false. Otherwise
        // pos must be a valid index into the step list.
        if (null != recipe && -1 != pos) {

            if(!TextUtils.isEmpty(recipe.getStep().get(pos).getModel()) && "0".equals(recipe.getStep().get(pos).getModel())){
                alwaysNotMove = true;
            }
            String speed = recipe.getStep().get(pos).getGear();
            String min = recipe.getStep().get(pos).getMin();
            String sec = recipe.getStep().get(pos).getSec();
            String temp = recipe.getStep().get(pos).getTemperature();
            // Blank min or sec counts as 0, but any other value must be numeric or Integer.valueOf
            // throws NumberFormatException. For example, min "2" and sec "30" give 120 + 30 = 150
            // s, so outTime is 150000 ms.
            long min_long = TextUtils.isEmpty(min) ? 0 : Integer.valueOf(min) * 60;
            long sec_long = TextUtils.isEmpty(sec) ? 0 : Integer.valueOf(sec);
            if (!TextUtils.isEmpty(temp)) {
                // this.temp is the field; the local temp above holds the step's temperature text.
                this.temp = Integer.valueOf(temp);
            }
            if (!TextUtils.isEmpty(speed)) {
                mSpeed = Integer.valueOf(speed);
            }

            this.outTime = (min_long + sec_long) * 1000;
        }
    }

    @Override
    public void setCanTouchTime(boolean canTouchTime) {
        if(alwaysNotMove){
            super.setCanTouchTime(false);
        }else {
            super.setCanTouchTime(canTouchTime);
        }
    }

    @Override
    public void setCanTouchTemp(boolean canTouchTemp) {
        if(alwaysNotMove){
            super.setCanTouchTemp(false);
        }else {
            super.setCanTouchTemp(canTouchTemp);
        }
    }

    @Override
    public void setCanTouchSpeed(boolean canTouchSpeed) {
        if(alwaysNotMove){
            super.setCanTouchSpeed(false);
        }else {
            super.setCanTouchSpeed(canTouchSpeed);
        }
    }

    @Override
    protected CookData createCookData() {
        CookData cookData = new CookData();
        // Recipe steps always use the step control model.
        cookData.setControlModel(CommonPresenter.MODE_STEP);
        // Called here as well, so the values are filled whichever of initData or this method runs
        // first.
        makeRecipe();
        cookData.setOutTime(this.outTime);
        cookData.setSetGear(mSpeed);
        cookData.setSetTemp(temp);
        if(recipe != null) {
            cookData.setCookRecipesId(this.recipe.getRecipeId());
            cookData.setCookName(this.recipe.getRecipeName());
        }
        return cookData;
    }

    @Override
    public void endTips() {

    }
}
