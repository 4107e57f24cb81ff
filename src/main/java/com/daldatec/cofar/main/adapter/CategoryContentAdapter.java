/*
 * Binds recipes into category content cells. Each cell shows the image loaded with Glide, the
 * recipe name, and optional preparation time, cooking time and servings, with both times formatted
 * by TimeFormatUtils. Tapping a cell opens RecipeDetailActivity with the recipe's id under
 * "recipe_id".
 */
package com.daldatec.cofar.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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

public class CategoryContentAdapter extends CommonAdapter<Recipe> {
    public CategoryContentAdapter(Context context, List<Recipe> itemList) {
        super(context, R.layout.item_cat_conent, itemList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Logs each view holder creation before the base adapter builds it.
        L.e("CategoryContentAdapter","onCreateViewHolder");
        return super.onCreateViewHolder(parent, position);
    }

    @Override
    protected void parse(ViewHolder holder, Recipe item, int pos) {
        Glide.with(mContext).load(item.getRecipeImg()).into((ImageView) holder.getView(R.id.src_cat));
        holder.setText(R.id.recipe_name_category, item.getRecipeName());
        // A null field hides its view and a value shows it again, as cells are recycled.
        if (item.getPrepTime() == null) {
            // INVISIBLE keeps the view's space, so the cell keeps the same layout whether or not
            // the field is present.
            holder.getView(R.id.prepare_time_category).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.prepare_time_category).setVisibility(View.VISIBLE);
            holder.setText(R.id.prepare_time_category, TimeFormatUtils.format(item.getPrepTime()));
        }
        if (item.getCookingTime() == null) {
            holder.getView(R.id.cook_time_category).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.cook_time_category).setVisibility(View.VISIBLE);
            holder.setText(R.id.cook_time_category, TimeFormatUtils.format(item.getCookingTime()));
        }
        if (item.getPerson() == null) {
            holder.getView(R.id.people_category).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.people_category).setVisibility(View.VISIBLE);
            // The servings value is set as text exactly as the recipe stores it, with no
            // formatting.
            holder.setText(R.id.people_category, item.getPerson());
        }
        // The listener is set again on every bind, so a recycled cell opens the recipe it now
        // shows, not the one it showed before.
        holder.getItemView().setOnClickListener((v) -> {
            Intent intent = new Intent(mContext, RecipeDetailActivity.class);
            intent.putExtra("recipe_id", item.getRecipeId());
            mContext.startActivity(intent);
        });
    }
}
