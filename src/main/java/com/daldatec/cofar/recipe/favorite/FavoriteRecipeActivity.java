/*
 * Screen listing the favorite recipes. afterCreate shows the toolbar and sets a vertical
 * RecyclerView with 8dp spacing between items. It binds a FavoriteItemAdapter to mData and opens
 * RecipeDetailActivity on tap. Each onResume runs initData. initData reads the favorite id list
 * from preferences, queries the matching recipes from the database and replaces mData's contents.
 * The list therefore reflects changes made while another screen was in front.
 */
package com.daldatec.cofar.recipe.favorite;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatec.cofar.R;
import com.daldatec.cofar.base.BaseActivity;
import com.daldatec.cofar.base.adapter.CommonAdapter;
import com.daldatec.cofar.bean.db.Recipe;
import com.daldatec.cofar.greendb.GreendaoBase;
import com.daldatec.cofar.mvp.BasePresenter;
import com.daldatec.cofar.mvp.IView;
import com.daldatec.cofar.recipe.RecipeDetailActivity;
import com.daldatec.cofar.utils.Density;
import com.daldatec.cofar.utils.JsonUtils;
import com.daldatec.cofar.utils.SPUtils;
import com.daldatec.cofar.utils.SpaceVerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * show favorite recipe list
 */

public class FavoriteRecipeActivity extends BaseActivity {

    private RecyclerView mFavContent;
    /**
     * Filled in place and never reassigned, so the reference given to the adapter stays the one
     * being updated.
     */
    private ArrayList<Recipe> mData = new ArrayList<>();
    private CommonAdapter<Recipe> mAdapter;

    @Override
    protected int getActivityResId() {
        return R.layout.favorite_recipe_list;
    }

    @Override
    protected void afterCreate() {
        mToolBar.setVisibility(View.VISIBLE);
        mTitle.setText(getString(R.string.favorite_title));
        mFavContent = findViewById(R.id.favorite_rv);
        mFavContent.setLayoutManager(new LinearLayoutManager(this));
        mFavContent.addItemDecoration(new SpaceVerItemDecoration(Density.dp2px(this, 8)));
        mAdapter = new FavoriteItemAdapter(this, mData);
        mFavContent.setAdapter(mAdapter);
        // position indexes mData, and the recipe's getRecipeId value is sent under the "recipe_id"
        // extra.
        mAdapter.setOnItemClickListener((itemView, holder, position) -> {
            Intent intent = new Intent(FavoriteRecipeActivity.this, RecipeDetailActivity.class);
            intent.putExtra("recipe_id", mData.get(position).getRecipeId());
            startActivity(intent);
        });
    }

    /**
     * initData uses mAdapter, so afterCreate must have built the adapter before the first resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        String json = SPUtils.getInstance("favorite").getString("fav_ids");
        List<Recipe> list = GreendaoBase.getInstance().queryRecipes(JsonUtils.stringToList(json, String.class));
        mData.clear();
        mData.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * This screen uses no presenter or view contract, so both factories return null.
     */
    @Override
    public IView createIView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
