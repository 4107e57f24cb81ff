/*
 * Shows a recipe's image. newInstance stores the Recipe as a serializable argument under "recipe",
 * and initData reads it back and loads its image into the view bound in initView.
 */
package com.daldatec.cofar.recipe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daldatec.cofar.R;
import com.daldatec.cofar.base.BaseFragment;
import com.daldatec.cofar.bean.db.Recipe;
import com.daldatec.cofar.mvp.BasePresenter;
import com.daldatec.cofar.mvp.IView;

public class StepEndFragment extends BaseFragment {

    private ImageView mImg;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_step_end,container,false);
    }

    @Override
    protected void initView(View view) {
        mImg = view.findViewById(R.id.recipe_src_iv);
    }

    @Override
    protected void initData() {
        // With no arguments or no recipe, the image view keeps its layout default.
        Bundle bundle = getArguments();
        if (bundle != null) {
            Recipe recipe = (Recipe) bundle.getSerializable("recipe");
            if (recipe != null) {
                // Glide takes the fragment's activity field. This must not run after the fragment
                // is detached.
                Glide.with(activity).load(recipe.getRecipeImg()).into(mImg);
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IView createView() {
        return null;
    }

    /**
     * Use this factory rather than the constructor so the recipe is in the arguments initData
     * reads; the "recipe" key here must match the one read there.
     */
    public static StepEndFragment newInstance(Recipe recipe) {
        StepEndFragment fragment = new StepEndFragment();
        // 设置参数
        Bundle b = new Bundle();
        b.putSerializable("recipe", recipe);
        fragment.setArguments(b);

        return fragment;
    }
}
