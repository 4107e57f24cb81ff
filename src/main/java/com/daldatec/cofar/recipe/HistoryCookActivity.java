/*
 * Lists recently viewed recipes and lets the user clear them. The history is a JSON list of recipe
 * ids stored under "his_id" in the "history" preferences. On every onResume, initData turns those
 * ids into Recipe rows from the database, refills mData and switches between the list and an
 * empty-state text. Tapping a row opens RecipeDetailActivity for that recipe id. The delete
 * control asks for confirmation before deleteAllHistory wipes both mData and the stored history.
 */
package com.daldatec.cofar.recipe;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatec.cofar.R;
import com.daldatec.cofar.base.BaseActivity;
import com.daldatec.cofar.base.adapter.CommonAdapter;
import com.daldatec.cofar.bean.db.Recipe;
import com.daldatec.cofar.greendb.GreendaoBase;
import com.daldatec.cofar.mvp.BasePresenter;
import com.daldatec.cofar.mvp.IView;
import com.daldatec.cofar.recipe.history.HistoryAdapter;
import com.daldatec.cofar.utils.Density;
import com.daldatec.cofar.utils.JsonUtils;
import com.daldatec.cofar.utils.SPUtils;
import com.daldatec.cofar.utils.SpaceVerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HistoryCookActivity extends BaseActivity {
    private RecyclerView mHisContent;
    private TextView mTextNoHis;
    /**
     * initData clears and refills this list in place rather than reassigning it, and the click
     * handler looks rows up in it by position.
     */
    private ArrayList<Recipe> mData = new ArrayList<>();
    private CommonAdapter<Recipe> mAdapter;
    @Override
    protected void afterCreate() {
        mToolBar.setVisibility(View.VISIBLE);
        mDelete.setVisibility(View.VISIBLE);
        mTitle.setText(getString(R.string.menu_history));

        mHisContent = findViewById(R.id.history_rv);
        mTextNoHis = findViewById(R.id.tv_no_his);

        mHisContent.setLayoutManager(new LinearLayoutManager(HistoryCookActivity.this));
        // Adds 8 dp of vertical spacing between history rows, converted to pixels for this
        // screen's density.
        mHisContent.addItemDecoration(new SpaceVerItemDecoration(Density.dp2px(HistoryCookActivity.this, 8)));

        mAdapter = new HistoryAdapter(this, mData);
        mHisContent.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((view, holder, position) -> {
            Intent intent = new Intent(HistoryCookActivity.this, RecipeDetailActivity.class);
            // The detail screen receives only the recipe id under "recipe_id", not the Recipe
            // object.
            intent.putExtra("recipe_id",mData.get(position).getRecipeId());
            startActivity(intent);
        });
    }

    @Override
    public void onClick(View v) {
        // The super call runs first, so any handling in BaseActivity happens before the check for
        // the delete dialog's id.
        super.onClick(v);
        switch (v.getId()){
            case R.id.base_weight:
                showAlertDialog();
                break;
            default:
                break;
        }
    }

    private void deleteAllHistory(){
        mData.clear();
        // Calls clear on the whole "history" store rather than removing only the "his_id" key.
        SPUtils.getInstance("history").clear();
        mHisContent.setVisibility(View.GONE);
        mTextNoHis.setVisibility(View.VISIBLE);
    }

    private void showAlertDialog(){
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.delete)
                .setMessage(R.string.delete_all_history)
                .setPositiveButton(R.string.sure,(dialog1, which) -> deleteAllHistory())
                .setNegativeButton(R.string.cancel,(dialog1, which) -> {

                })
                .create();
        if (dialog.getWindow() != null) {
            // FLAG_NOT_FOCUSABLE keeps the dialog window from taking key input focus; the null
            // check guards the window lookup.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, so history recorded elsewhere appears without
        // restarting the activity.
        initData();
    }

    @Override
    public IView createIView() {
        // Returns null because this screen has no MVP view or presenter.
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * 本地缓存文件查询历史记录
     */
    private void initData(){
        String ids = SPUtils.getInstance("history").getString("his_id");
        // The stored string is parsed as a list of id strings, and queryRecipes returns the
        // matching recipes; an empty result shows the empty-state text instead of the list.
        List<Recipe> recipes = GreendaoBase.getInstance().queryRecipes(JsonUtils.stringToList(ids, String.class));
        mData.clear();
        mData.addAll(recipes);
        mAdapter.notifyDataSetChanged();
        if(recipes.size() == 0){
            mHisContent.setVisibility(View.GONE);
            mTextNoHis.setVisibility(View.VISIBLE);
        }else {
            mHisContent.setVisibility(View.VISIBLE);
            mTextNoHis.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getActivityResId() {
        return R.layout.activity_history;
    }



}
