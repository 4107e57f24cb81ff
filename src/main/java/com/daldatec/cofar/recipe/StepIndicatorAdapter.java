/*
 * Renders a row of numbered step markers from a list of zero-based step indices, highlighting and
 * animating the marker at the adapter's selected position.
 */
package com.daldatec.cofar.recipe;

import android.content.Context;
import android.view.View;

import com.daldatec.cofar.R;
import com.daldatec.cofar.base.adapter.CommonAdapter;
import com.daldatec.cofar.base.adapter.ViewHolder;
import com.daldatec.cofar.utils.ViewUtils;

import java.util.List;

public class StepIndicatorAdapter extends CommonAdapter<Integer> {

    public StepIndicatorAdapter(Context context, List<Integer> datas) {
        super(context, R.layout.step_indicator_item, datas);
    }


    @Override
    protected void parse(ViewHolder viewHolder, Integer data, int position) {
        // Data is zero-based, so step 0 displays as 1.
        viewHolder.setText(R.id.stepNum, String.valueOf(data + 1));
        // Both branches set the background and the animation because rows are reused; without
        // stopAlpha a recycled row could keep animating.
        if (itemSelected == position) {
            viewHolder.getView(R.id.stepNum).setBackgroundResource(R.drawable.bg_step_now);
            ViewUtils.startAlpha(viewHolder.getView(R.id.stepNum));
        }else {
            viewHolder.getView(R.id.stepNum).setBackgroundResource(R.drawable.bg_step_normal);
            ViewUtils.stopAlpha(viewHolder.getView(R.id.stepNum));
        }

        // xu_1 is hidden on the first item and xu_2 on the last, and INVISIBLE keeps their space
        // in the layout. With three items, position 0 hides xu_1, position 2 hides xu_2 and
        // position 1 shows both; a single item hides both.
        if (position == 0) {
            viewHolder.getView(R.id.xu_1).setVisibility(View.INVISIBLE);
        }else {
            viewHolder.getView(R.id.xu_1).setVisibility(View.VISIBLE);
        }

        if (position == mData.size() - 1) {
            viewHolder.getView(R.id.xu_2).setVisibility(View.INVISIBLE);
        }else {
            viewHolder.getView(R.id.xu_2).setVisibility(View.VISIBLE);
        }
    }
}
