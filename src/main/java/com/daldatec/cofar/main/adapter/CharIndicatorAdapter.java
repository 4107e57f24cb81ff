package com.daldatec.cofar.main.adapter;

import android.content.Context;

import com.daldatec.cofar.R;
import com.daldatec.cofar.base.adapter.CommonAdapter;
import com.daldatec.cofar.base.adapter.ViewHolder;

import java.util.List;

/**
 * Binds indicator strings into a list. The item at itemSelected gets the non-normal style, size 22
 * and the selected colour; every other item gets the normal style, size 16 and the normal colour.
 * Because both branches set all three attributes, a recycled item drops whatever state it had
 * before.
 */
public class CharIndicatorAdapter extends CommonAdapter<String> {


    public CharIndicatorAdapter(Context context, List<String> itemList) {
        super(context, R.layout.indicator_item, itemList);
    }

    @Override
    protected void parse(final ViewHolder holder, String indicator, final int pos) {
        if (pos == itemSelected) {
            holder.setNormalStyle(R.id.tv_indicator, false);
            holder.setTextSize(R.id.tv_indicator, 22);
            holder.setText(R.id.tv_indicator, R.color.selected_indicator, indicator);
        } else {
            holder.setNormalStyle(R.id.tv_indicator, true);
            holder.setTextSize(R.id.tv_indicator, 16);
            holder.setText(R.id.tv_indicator, R.color.normal_indicator, indicator);
        }
    }

    interface IndicatorItemOnClickListener {
        void onItemClicked(int pos, String indicator);
    }
}
