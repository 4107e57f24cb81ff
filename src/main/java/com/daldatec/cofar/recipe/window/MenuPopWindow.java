/*
 * Drop-down menu that opens one of three screens: favorite recipes, cooking history or the
 * material summary. The constructor inflates pop_menu, registers this window as click listener for
 * the three rows and configures a wrap-content, transparent window. showPop anchors it below the
 * given view. onClick starts the activity matching the tapped row and then dismisses the menu.
 */
package com.daldatec.cofar.recipe.window;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;

import com.daldatec.cofar.R;
import com.daldatec.cofar.recipe.HistoryCookActivity;
import com.daldatec.cofar.recipe.MaterialSummaryActivity;
import com.daldatec.cofar.recipe.favorite.FavoriteRecipeActivity;

/**
 * show MenuPopWindow content
 */

public class MenuPopWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    /**
     * Anchor view that showPop drops the menu below.
     */
    private View parent;

    public MenuPopWindow(Context context, View parent) {
        this.context = context;
        this.parent = parent;
        initPop();
    }

    private void initPop() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_menu, null);
        contentView.findViewById(R.id.ll_favorite).setOnClickListener(this);
        contentView.findViewById(R.id.ll_history).setOnClickListener(this);
        contentView.findViewById(R.id.ll_material).setOnClickListener(this);

        setContentView(contentView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent background, so only the inflated layout is visible.
        ColorDrawable bgDrawable = new ColorDrawable(0x00000000);
        setBackgroundDrawable(bgDrawable);
        // Not focusable but outside-touchable: a tap outside closes the menu without the popup
        // taking focus from the screen beneath.
        setFocusable(false);
        setOutsideTouchable(true);
    }

    public void showPop() {
        // Offsets of 0 with Gravity.START align the menu's start edge with the anchor's start
        // edge, directly below it.
        PopupWindowCompat.showAsDropDown(this, parent, 0, 0, Gravity.START);
    }

    private void startFavoriteActivity() {
        Intent intent = new Intent(context, FavoriteRecipeActivity.class);
        context.startActivity(intent);
    }

    private void startHistoryActivity() {
        Intent intent = new Intent(context, HistoryCookActivity.class);
        context.startActivity(intent);
    }

    private void startFoodMaterialActivity() {
        Intent intent = new Intent(context, MaterialSummaryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_favorite:
                startFavoriteActivity();
                break;
            case R.id.ll_history:
                startHistoryActivity();
                break;
            case R.id.ll_material:
                startFoodMaterialActivity();
                break;
        }
        // Runs after every click, including an id that matches no case, so any tap closes the
        // menu.
        dismiss();
    }
}
