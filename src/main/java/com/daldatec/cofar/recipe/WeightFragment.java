/*
 * Shows one step's text content in a scrollable TextView. newInstance stores the Step as a
 * serializable argument under "step", and initData reads it back into the view bound by initView.
 */
package com.daldatec.cofar.recipe;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldatec.cofar.R;
import com.daldatec.cofar.base.BaseFragment;
import com.daldatec.cofar.bean.db.Step;
import com.daldatec.cofar.mvp.BasePresenter;
import com.daldatec.cofar.mvp.IView;

public class WeightFragment extends BaseFragment {
    private TextView mWeightTv;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_weight, container, false);
    }

    @Override
    protected void initView(View view) {
        mWeightTv = view.findViewById(R.id.weight_tv);
    }

    @Override
    protected void initData() {
        // Relies on initView having already set mWeightTv; without arguments or a step, the text
        // stays at its layout default.
        Bundle bundle = getArguments();
        if (bundle != null) {
            Step step = (Step) bundle.getSerializable("step");
            if (step != null) {
                mWeightTv.setText(step.getContent());
                // Lets the TextView scroll content taller than itself within its own bounds.
                mWeightTv.setMovementMethod(ScrollingMovementMethod.getInstance());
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
     * Use this factory rather than the constructor so the arguments exist; the "step" key here
     * must match the one initData reads.
     */
    public static WeightFragment newInstance(Step step) {
        WeightFragment fragment = new WeightFragment();
        // 设置参数
        Bundle b = new Bundle();
        b.putSerializable("step", step);
        fragment.setArguments(b);

        return fragment;
    }
}
