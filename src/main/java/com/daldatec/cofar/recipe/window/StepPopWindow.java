/*
 * Bottom popup showing one recipe's ingredients, steps or tips, switched by three icon tabs. The
 * constructor inflates item_steppopu and sizes the window to the screen width and to the screen
 * height less 100dp. It also dims the host activity to half opacity right away, before show, and
 * restores full opacity on dismiss. setContent must be called before show. show runs initData,
 * which builds both adapters from the stored recipe and does nothing while it is null. position
 * selects and scrolls to the current step.
 */
package com.daldatec.cofar.recipe.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatec.cofar.R;
import com.daldatec.cofar.bean.db.Recipe;
import com.daldatec.cofar.recipe.CookContentAdapter;
import com.daldatec.cofar.recipe.PopStepAdapter;
import com.daldatec.cofar.utils.Density;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StepPopWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private RecyclerView mStepRv;
    private RecyclerView mRvFoodMaterial;

    private ImageView mFoodIv;
    private ImageView mStepIv;
    private ImageView mTipsIv;

    private TextView mTips;
    private TextView mRecipeName;

    private PopStepAdapter mStepAdapter;
    private CookContentAdapter mMaterialAdapter;

    private Recipe recipe;
    /**
     * Index of the step to highlight and scroll to; initData also accepts a value equal to or past
     * the step count.
     */
    private int position;

    private View parent;

    public StepPopWindow(Context context, View parent, int position) {
        this.context = context;
        this.position = position;
        this.parent = parent;
        initPop();
    }

    private void initPop() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_steppopu, null);
        // If no window manager is returned, point stays at 0,0 and the sizes set below come from
        // those zeros.
        Point point = new Point();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mStepRv = contentView.findViewById(R.id.step_content_rv);
        mRvFoodMaterial = contentView.findViewById(R.id.step_food_rv);
        mFoodIv = contentView.findViewById(R.id.food_mat_iv);
        mStepIv = contentView.findViewById(R.id.step_cook_iv);
        mTipsIv = contentView.findViewById(R.id.tips_iv);

        mRecipeName = contentView.findViewById(R.id.text_name);
        mTips = contentView.findViewById(R.id.step_tips_tips);
        // Lets the tips TextView scroll its own text instead of needing a surrounding scroll
        // container.
        mTips.setMovementMethod(ScrollingMovementMethod.getInstance());
        mTipsIv.setOnClickListener(this);
        mStepIv.setOnClickListener(this);
        mFoodIv.setOnClickListener(this);

        mStepRv.setLayoutManager(new LinearLayoutManager(context));
        mRvFoodMaterial.setLayoutManager(new LinearLayoutManager(context));
        if (manager != null) {
            manager.getDefaultDisplay().getSize(point);
        }
        // space left free above the popup
        int topSpace = Density.dp2px(context, 100);
        setContentView(contentView);
        // The soft keyboard is kept hidden when the window appears, and the window pans rather
        // than resizes if the keyboard does open.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setWidth(point.x);
        // If topSpace came to 300px on a 1080x1920 display, the window is 1080x1620 and leaves the
        // top 300px of the screen uncovered.
        setHeight(point.y - topSpace);
        this.setAnimationStyle(R.style.main_pop_anim);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // Dimming needs an Activity window; with any other Context the screen behind is left
        // undimmed.
        if (context instanceof Activity){
            WindowManager.LayoutParams params = ((Activity)context).getWindow().getAttributes();
            params.alpha=0.5f;
            ((Activity)context).getWindow().setAttributes(params);
        }
        setFocusable(false);
        setOutsideTouchable(true);
        // Restores the alpha set above, so the activity is only dimmed while this popup exists.
        setOnDismissListener(() -> {
            if (context instanceof Activity){
                WindowManager.LayoutParams params = ((Activity)context).getWindow().getAttributes();
                params.alpha=1f;
                ((Activity)context).getWindow().setAttributes(params);
            }
        });
    }

    public void setContent(Recipe recipe) {
        this.recipe = recipe;
    }

    public void show() {
        initData();
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Splits on "&": "salt&oil" gives [salt, oil], and text without "&" becomes a one-element
     * list. String.split drops trailing empty strings, so "salt&" gives [salt]. foodMaterial must
     * not be null, since contains is called on it.
     */
    private List<String> getRecipeMaterialS(String foodMaterial) {
        List<String> materials = new ArrayList<>();
        if (foodMaterial.contains("&")) {
            materials.addAll(Arrays.asList(foodMaterial.split("&")));
        } else {
            materials.add(foodMaterial);
        }
        return materials;
    }

    private void initData() {
        if (recipe != null) {
            // Adapters are rebuilt on every show, so each display uses the current recipe and
            // position.
            mStepAdapter = new PopStepAdapter(context, recipe.getStep());
            mStepAdapter.itemSelected(position);
            mStepRv.setAdapter(mStepAdapter);
            mMaterialAdapter = new CookContentAdapter(context, getRecipeMaterialS(recipe.getFoodMaterial()));
            mRvFoodMaterial.setAdapter(mMaterialAdapter);
            // A position past the end, such as 5 with five steps, scrolls to 4, the last step.
            if (position >= recipe.getStep().size()) {
                mStepRv.scrollToPosition(position - 1);
            } else {
                mStepRv.scrollToPosition(position);
            }
            mTips.setText(recipe.getTips());
        }
    }

    /**
     * Each tab applies the same index to icons, visible section and title: 0 ingredients, 1 steps,
     * 2 tips.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.food_mat_iv:
                setDrawableState(0);
                showItem(0);
                mRecipeName.setText(context.getString(R.string.ingr_dient));
                break;
            case R.id.step_cook_iv:
                setDrawableState(1);
                showItem(1);
                mRecipeName.setText(context.getString(R.string.pasos));
                break;
            case R.id.tips_iv:
                setDrawableState(2);
                showItem(2);
                mRecipeName.setText(context.getString(R.string.trucos));
                break;
        }
    }

    /**
     * For indices 0 to 2, exactly one icon gets its selected drawable and the others their
     * unselected ones.
     */
    private void setDrawableState(int state) {
        mFoodIv.setImageResource(state == 0 ? R.drawable.ic_recipe_food_selected : R.drawable.ic_recipe_summy_uns);
        mStepIv.setImageResource(state == 1 ? R.drawable.ic_recipe_process_selected : R.drawable.ic_recipe_process_uns);
        mTipsIv.setImageResource(state == 2 ? R.drawable.ic_recipe_tips_selected : R.drawable.ic_recipe_tips_uns);
    }

    /**
     * Shows only the section matching the index and removes the other two from layout.
     */
    private void showItem(int section) {
        mRvFoodMaterial.setVisibility(section == 0 ? View.VISIBLE : View.GONE);
        mStepRv.setVisibility(section == 1 ? View.VISIBLE : View.GONE);
        mTips.setVisibility(section == 2 ? View.VISIBLE : View.GONE);
    }
}
