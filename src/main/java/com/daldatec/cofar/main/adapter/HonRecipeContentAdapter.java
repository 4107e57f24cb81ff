/*
 * Binds recipes into recipe_item cells that show the image, name, servings, and preparation and
 * cooking times. Both times are formatted by TimeFormatUtils and the image is loaded with Glide.
 * Tapping a cell opens RecipeDetailActivity with that recipe's id under "recipe_id".
 */
package com.daldatec.cofar.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daldatec.cofar.R;
import com.daldatec.cofar.base.adapter.CommonAdapter;
import com.daldatec.cofar.base.adapter.ViewHolder;
import com.daldatec.cofar.bean.db.Recipe;
import com.daldatec.cofar.recipe.RecipeDetailActivity;
import com.daldatec.cofar.utils.L;
import com.daldatec.cofar.utils.TimeFormatUtils;

import java.util.List;

public class HonRecipeContentAdapter extends CommonAdapter<Recipe> {
    private static final String TAG = HonRecipeContentAdapter.class.getSimpleName();

    public HonRecipeContentAdapter(Context context, List<Recipe> itemList) {
        super(context, R.layout.recipe_item, itemList);
    }

    @Override
    protected void parse(final ViewHolder holder, final Recipe item, int pos) {
        // The listener is set again on every bind, so a recycled cell opens the recipe it now
        // shows, not the one it showed before.
        holder.getItemView().setOnClickListener((v) -> {
            Intent intent = new Intent(mContext, RecipeDetailActivity.class);
            intent.putExtra("recipe_id", item.getRecipeId());
            mContext.startActivity(intent);
        });
        ImageView imgView = (ImageView) holder.getView(R.id.recipe_iv);
        // Logs the image address at error level on every bind.
        L.e(TAG, "img=" + item.getRecipeImg());
        Glide.with(mContext).load(item.getRecipeImg()).into(imgView);
        holder.setText(R.id.tv_recipe_name, item.getRecipeName());
        holder.setText(R.id.cook_person, item.getPerson());
        // Both times pass straight to TimeFormatUtils, so any missing value is handled by that
        // formatter rather than by this adapter.
        holder.setText(R.id.cook_prepare_time, TimeFormatUtils.format(item.getPrepTime()));
        holder.setText(R.id.cook_time, TimeFormatUtils.format(item.getCookingTime()));
    }
}
