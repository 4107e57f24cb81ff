package com.daldatec.cofar.recipe;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daldatec.cofar.R;
import com.daldatec.cofar.base.adapter.CommonAdapter;
import com.daldatec.cofar.base.adapter.ViewHolder;

import java.util.List;

/**
 * Tools of the recipe detail. Each item is "image&name", as RecipeDetailActivity builds it: the
 * picture is loaded with Glide and the name shown beside it.
 */
public class CookDetailToolsAdapter extends CommonAdapter<String> {

    public CookDetailToolsAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_cook_tools, datas);
    }

    @Override
    protected void parse(ViewHolder holder, String tool, int pos) {
        // The limit of 2 keeps an empty part, so "img&" still gives two parts.
        String[] parts = tool.split("&", 2);
        // Each item must contain "&", or parts[1] throws. Only the first "&" splits, so
        // "a.png&salt&pepper" gives the name "salt&pepper".
        Glide.with(mContext).load(parts[0]).into((ImageView) holder.getView(R.id.tool_iv));
        holder.setText(R.id.tool_name_tv, parts[1]);
    }
}
