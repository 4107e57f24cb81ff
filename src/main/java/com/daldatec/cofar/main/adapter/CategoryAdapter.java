/*
 * Binds recipe categories into rows that show each class name. The row at itemSelected gets the
 * selected colour and a white background. Every other row is reset to the normal colour and no
 * background, so a recycled row never keeps a highlight it showed earlier.
 */
package com.daldatec.cofar.main.adapter;

import android.content.Context;

import com.daldatec.cofar.R;
import com.daldatec.cofar.base.adapter.CommonAdapter;
import com.daldatec.cofar.base.adapter.ViewHolder;
import com.daldatec.cofar.bean.db.RecipeClass;

import java.util.List;

public class CategoryAdapter extends CommonAdapter<RecipeClass> {


    public CategoryAdapter(Context context, List<RecipeClass> itemList) {
        super(context, R.layout.item_cat_recipe, itemList);
    }

    @Override
    protected void parse(ViewHolder holder, RecipeClass item, int pos) {
        holder.setText(R.id.tv_cat, item.getClassName());
        if (pos == itemSelected) {
            holder.setTextColor(R.id.tv_cat, R.color.selected_indicator);
            holder.getItemView().setBackgroundResource(R.drawable.bg_category_white);
        } else {
            holder.setTextColor(R.id.tv_cat, R.color.normal_indicator);
            holder.getItemView().setBackground(null);
        }
    }
}
