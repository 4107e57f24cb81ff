/*
 * Lists the RecipeSum rows of the material summary. Each bind looks up the recipe name in the
 * database and shows the portion count. The decrease, increase and delete buttons change the
 * RecipeSum or mData in place, refresh the list, and then report the change through the item-click
 * listener so the host can react.
 */
package com.daldatec.cofar.recipe;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.daldatec.cofar.R;
import com.daldatec.cofar.base.adapter.CommonAdapter;
import com.daldatec.cofar.base.adapter.ViewHolder;
import com.daldatec.cofar.bean.RecipeSum;
import com.daldatec.cofar.bean.db.Recipe;
import com.daldatec.cofar.greendb.GreendaoBase;
import com.daldatec.cofar.utils.ToastUtils;

import java.util.List;

public class RecipeModifyAdapter extends CommonAdapter<RecipeSum> {


    public RecipeModifyAdapter(Context mContext, List<RecipeSum> mData) {
        super(mContext, R.layout.item_recipe_modify, mData);
    }

    @Override
    protected void parse(ViewHolder holder, RecipeSum recipeSum, int position) {
        // One database lookup is made per bind; the row name comes from the stored Recipe, not
        // from RecipeSum.
        Recipe recipe = GreendaoBase.getInstance().queryRecipe(recipeSum.getRecipeId());
        holder.setText(R.id.recipe_name, recipe.getRecipeName());
        holder.setText(R.id.tv_num, recipeSum.getRecipeNumber() + "");
        holder.getView(R.id.iv_decrease).setOnClickListener(v -> {
            // The count never goes below 1; a tap at 1 only shows a toast.
            if (recipeSum.getRecipeNumber() <= 1) {
                ToastUtils.showCustomToast(mContext.getString(R.string.minimum_component));
                return;
            }
            recipeSum.recipeNumber--;
            notifyDataSetChanged();
            updateHost(null, holder, position);
        });
        holder.getView(R.id.iv_increase).setOnClickListener(v -> {
            recipeSum.recipeNumber++;
            notifyDataSetChanged();
            updateHost(null, holder, position);
        });

        holder.getView(R.id.iv_delete).setOnClickListener(v -> {
            AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle(R.string.delete_summary)
                    .setMessage(recipeSum.getRecipeName())
                    .setPositiveButton(R.string.sure, (dialog1, which) -> {
                        // Removes by object identity or equality, not by the captured position.
                        mData.remove(recipeSum);
                        notifyDataSetChanged();
                        updateHost(null, holder, position);
                        // When the last row is deleted, a MaterialSummaryActivity host is told to
                        // show its empty state.
                        if (mData.size() == 0) {
                            if (mContext instanceof MaterialSummaryActivity) {
                                ((MaterialSummaryActivity) mContext).noFoodMaterial();
                            }
                        }
                    }).setNegativeButton(R.string.cancel, (dialog12, which) -> {
                    }).create();
            if (dialog.getWindow() != null) {
                // The flag is applied before show(), while the dialog window exists.
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
            dialog.show();
        });
    }

    /**
     * Reuses the item-click listener as a change callback, passing a null view; nothing happens
     * when no listener is set.
     */
    private void updateHost(View view, ViewHolder holder, int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, holder, position);
        }
    }
}
