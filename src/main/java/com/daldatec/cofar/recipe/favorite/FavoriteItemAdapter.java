/*
 * Binds each favorite Recipe into an item_favorite row and lets the user remove it from favorites.
 * parse fills the image, name, times and servings, and wires the delete icon to a confirmation
 * dialog. Confirming runs deleteFavorite. It clears the stored recipe's favorite flag and removes
 * its id from the JSON id list under "fav_ids" in the "favorite" preferences. It then drops the
 * recipe from the adapter's list and redraws. FavoriteRecipeActivity reads that same preference
 * key to rebuild the list.
 */
package com.daldatec.cofar.recipe.favorite;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daldatec.cofar.R;
import com.daldatec.cofar.base.adapter.CommonAdapter;
import com.daldatec.cofar.base.adapter.ViewHolder;
import com.daldatec.cofar.bean.db.Recipe;
import com.daldatec.cofar.utils.JsonUtils;
import com.daldatec.cofar.utils.SPUtils;
import com.daldatec.cofar.utils.TimeFormatUtils;

import java.util.List;

/**
 * Adapter for the favorite recipe list
 */

public class FavoriteItemAdapter extends CommonAdapter<Recipe> {
    public FavoriteItemAdapter(Context context, List<Recipe> list) {
        super(context, R.layout.item_favorite, list);
    }

    @Override
    protected void parse(ViewHolder holder, Recipe item, int position) {
        Glide.with(mContext)
                .load(item.getRecipeImg())
                .into((ImageView) holder.getView(R.id.src_fav));
        holder.setText(R.id.recipe_name_fav, item.getRecipeName());


        // Rows are reused by the RecyclerView, so each branch must set visibility explicitly.
        // Otherwise a row hidden for one recipe would stay hidden for the next recipe that has a
        // time.
        if (TextUtils.isEmpty(item.getPrepTime())) {
            holder.getView(R.id.prepare_time_fav).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.prepare_time_fav).setVisibility(View.VISIBLE);
            holder.setText(R.id.prepare_time_fav, TimeFormatUtils.format(item.getPrepTime()));
        }
        if (TextUtils.isEmpty(item.getCookingTime())) {
            holder.getView(R.id.cook_time_fav).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.cook_time_fav).setVisibility(View.VISIBLE);
            holder.setText(R.id.cook_time_fav, TimeFormatUtils.format(item.getCookingTime()));
        }
        holder.setText(R.id.people_fav, item.getPerson());
        // The listener is replaced on every bind, so it always captures the recipe currently shown
        // in this row.
        holder.getView(R.id.id_delete).setOnClickListener(v -> showAlertDialog(item));
    }

    private void showAlertDialog(Recipe recipe) {
        AlertDialog alert = new AlertDialog.Builder(mContext)
                .setTitle(R.string.favorite_delete_dialog_title)
                .setMessage(recipe.getRecipeName())
                .setPositiveButton(R.string.sure, (dialog, which) -> deleteFavorite(recipe))
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                })
                .create();
        // The same value is passed as flags and mask, so only the not-focusable bit changes on the
        // dialog window.
        if (alert.getWindow() != null) {
            alert.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        alert.show();
    }

    /**
     * The database row, the preference id list and the adapter list are updated in that order. The
     * list shrinks only after the stored data no longer marks the recipe as a favorite.
     */
    private void deleteFavorite(Recipe recipe) {
        recipe.setFavorite(false);
        recipe.update();
        String json = SPUtils.getInstance("favorite").getString("fav_ids");
        List<String> ids = JsonUtils.stringToList(json, String.class);
        ids.remove(recipe.getId());
        SPUtils.getInstance("favorite").put("fav_ids", JsonUtils.objectToString(ids));
        mData.remove(recipe);
        this.notifyDataSetChanged();
    }
}
