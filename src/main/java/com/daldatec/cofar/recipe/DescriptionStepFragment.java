/*
 * Shows the text of one recipe step in cooking mode, plus a warning icon when the step is flagged
 * as a cooking step. newInstance packs the Step into the arguments under "step", and initData
 * reads it back and fills the two views. initView must have found those views before initData
 * writes to them. The presenter and view hooks only supply a DescriptionFragmentPresenter and this
 * fragment itself.
 */
package com.daldatec.cofar.recipe;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldatec.cofar.R;
import com.daldatec.cofar.base.BaseFragment;
import com.daldatec.cofar.bean.db.Step;
import com.daldatec.cofar.mvp.contract.DescriptionFragmentContract;
import com.daldatec.cofar.utils.L;

/**
 * 烹饪模式下，显示该步骤的 具体描述以及操作，如：搅拌一下，以中火翻炒
 */
public class DescriptionStepFragment extends BaseFragment<DescriptionFragmentContract.View, DescriptionFragmentContract.Presenter> implements DescriptionFragmentContract.View {
    private TextView mContentTv;
    private ImageView mWarningIv;
    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_description,parent,false);
    }

    @Override
    protected void initView(View view) {
        mContentTv = view.findViewById(R.id.desc_tv);
        mWarningIv = view.findViewById(R.id.warning_iv);
    }

    @Override
    protected void initData() {
        L.e("DescriptionStepFragment","initData");
        // If there are no arguments, or no step under "step", the views keep their layout
        // defaults.
        Bundle bundle = getArguments();
        if(bundle == null) {
            return;
        }
        Step step = (Step) bundle.getSerializable("step");
        if(step == null) {
           return;
        }
        mContentTv.setText(step.getContent());
        // Lets long step text scroll inside the TextView instead of being cut off at its height.
        mContentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Any nonzero isCook, such as 1 or -1, shows the warning icon; only 0 hides it.
        if(step.getIsCook()!=0){
            mWarningIv.setVisibility(View.VISIBLE);
        }else {
            mWarningIv.setVisibility(View.GONE);
        }
    }

    @Override
    protected DescriptionFragmentContract.Presenter createPresenter() {
        return new DescriptionFragmentPresenter();
    }

    public static DescriptionStepFragment newInstance(Step step) {
        DescriptionStepFragment f = new DescriptionStepFragment();
        Bundle bundle = new Bundle();
        // The key "step" must match the one initData reads.
        bundle.putSerializable("step",step);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected DescriptionFragmentContract.View createView() {
        return this;
    }

}
