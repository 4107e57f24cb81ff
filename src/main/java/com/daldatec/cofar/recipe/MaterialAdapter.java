/*
 * Binds each summed ingredient total to a row of item_material, striping rows by position and
 * showing the amount with its unit.
 */
package com.daldatec.cofar.recipe;

import android.content.Context;

import com.daldatec.cofar.R;
import com.daldatec.cofar.base.adapter.CommonAdapter;
import com.daldatec.cofar.base.adapter.ViewHolder;
import com.daldatec.cofar.bean.MaterialSum;

import java.util.List;

/**
 * 食材汇总界面的 adapter
 */
public class MaterialAdapter extends CommonAdapter<MaterialSum> {

    public MaterialAdapter(Context context, List<MaterialSum> datas) {
        super(context, R.layout.item_material, datas);
    }

    @Override
    protected void parse(ViewHolder holder, MaterialSum materialSum, int pos) {
        // Even positions get item_detail_gray and odd ones get bar_bg, so rows 0, 2 and 4 are
        // gray.
        if(pos % 2 == 0){
            holder.getItemView().setBackgroundColor(mContext.getResources().getColor(R.color.item_detail_gray));
        }else{
            holder.getItemView().setBackgroundColor(mContext.getResources().getColor(R.color.bar_bg));
        }
        holder.setText(R.id.material_name, materialSum.getFoodMaterialName());
        // Joins the number and unit with a space, so 300 and "g" give "300 g".
        String number = materialSum.getNumber() + " " + materialSum.getUnit();
        holder.setText(R.id.unit_number, number);
    }
}
