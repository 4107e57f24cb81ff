/*
 * Lists recipe steps in a popup. Each row is labelled with the step's text or, if it has none, its
 * time and gear. The selected step gets an indicator and a highlight colour.
 */
package com.daldatec.cofar.recipe;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.daldatec.cofar.R;
import com.daldatec.cofar.base.adapter.CommonAdapter;
import com.daldatec.cofar.base.adapter.ViewHolder;
import com.daldatec.cofar.bean.db.Step;

import java.util.List;

public class PopStepAdapter extends CommonAdapter<Step>{

    private TextView mFoodMaterial;

    public PopStepAdapter(Context context, List<Step> datas) {
        super(context,R.layout.pop_step_item,datas);
    }

    @Override
    protected void parse(ViewHolder holder, Step step, int pos) {
        View indicator = holder.getView(R.id.iv_indicator);
        // Without content, the label is built from whichever fields are set, with no separators,
        // so min "2", sec "30" and gear "3" give "2 min30 sec3 gear".
        StringBuilder sb = new StringBuilder();
        if(!TextUtils.isEmpty(step.getContent())){
            sb.append(step.getContent());
        }else{
            if(!TextUtils.isEmpty(step.getMin())){
                sb.append(step.getMin()).append(" min");
            }
            if(!TextUtils.isEmpty(step.getSec())){
                sb.append(step.getSec()).append(" sec");
            }
            if(!TextUtils.isEmpty(step.getGear())){
                sb.append(step.getGear()).append(" gear");
            }
        }
        // A selection one past the last index still marks the last row, so with 5 steps an
        // itemSelected of 5 highlights position 4.
        if(itemSelected == pos || (itemSelected == mData.size() && pos == mData.size()-1)){
            indicator.setVisibility(View.VISIBLE);
            holder.setText(R.id.step_food_tv,R.color.selected_indicator, sb.toString());
        }else{
            // INVISIBLE rather than GONE keeps the indicator's space in the row layout.
            indicator.setVisibility(View.INVISIBLE);
            holder.setText(R.id.step_food_tv, R.color.normal_indicator,sb.toString());
        }
    }
}
