/*
 * Lets the user filter locally stored recipes by category, search text and search type, and shows
 * the matches in a sorted list. afterCreate binds the views, attaches two RecyclerViews to
 * adapters that share the mCategories and mRecipeData lists, and loads the initial data. Every
 * later change to category, text or type goes through searchRecipeByDataBase, which refills
 * mRecipeData in place and notifies the list adapter. The selected category id, the search type
 * and the text in etContent together form the query state, so each trigger reads the other two
 * from fields or the view. An empty-state image is shown or hidden after each load.
 */
package com.daldatec.cofar.recipe;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatec.cofar.R;
import com.daldatec.cofar.base.BaseActivity;
import com.daldatec.cofar.base.CJApplication;
import com.daldatec.cofar.base.adapter.MultiItemTypeAdapter;
import com.daldatec.cofar.bean.db.Recipe;
import com.daldatec.cofar.bean.db.RecipeClass;
import com.daldatec.cofar.greendb.GreendaoBase;
import com.daldatec.cofar.main.MainActivity;
import com.daldatec.cofar.main.adapter.CategoryAdapter;
import com.daldatec.cofar.main.adapter.CategoryContentAdapter;
import com.daldatec.cofar.mvp.BasePresenter;
import com.daldatec.cofar.mvp.IView;
import com.daldatec.cofar.recipe.window.TypeMenuPopWindow;
import com.daldatec.cofar.recipe.window.TypeMenuPopWindow.SearchType;
import com.daldatec.cofar.utils.CharComparator;
import com.daldatec.cofar.utils.Density;
import com.daldatec.cofar.utils.L;
import com.daldatec.cofar.utils.SPUtils;
import com.daldatec.cofar.utils.SimpleTextWatcher;
import com.daldatec.cofar.utils.SpaceVerItemDecoration;
import com.daldatec.cofar.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchRecipeActivity extends BaseActivity {
    private static String TAG = SearchRecipeActivity.class.getSimpleName();
    private LinearLayout mRoot;
    private EditText etContent;
    private ImageView mBack;
    private ImageView mHome;
    private LinearLayout mTypeAll;
    private TextView mTvType;
    /**
     * Selects which query searchRecipeByDataBase runs; it starts at TYPE_ALL and changes only
     * through the type menu popup.
     */
    private SearchType type = SearchType.TYPE_ALL;

    private RecyclerView mClassFiy;
    private RecyclerView mRecipeList;
    private ImageView   mSearchIv;

    private CategoryAdapter mCategoryAdapter;
    private CategoryContentAdapter mCategoryContentAdapter;

    /**
     * Both lists are handed to the adapters once and then mutated in place, so they must not be
     * reassigned or the adapters would keep showing the old lists.
     */
    private List<RecipeClass> mCategories = new ArrayList<>();
    private List<Recipe> mRecipeData = new ArrayList<>();

    private ImageView mIvNoContent;

    /**
     * Id of the selected category; null means no category filter, matching the ALL entry that
     * initData creates with a null id.
     */
    private String recipeClassId = null;


    @Override
    protected int getActivityResId() {
        return R.layout.activity_search_recipe;
    }

    @Override
    protected void afterCreate() {
        mBack= findViewById(R.id.search_back);
        mHome= findViewById(R.id.search_home);
        etContent= findViewById(R.id.et_content);
        mTypeAll= findViewById(R.id.type_ll);
        mRoot= findViewById(R.id.ll_root);
        mTvType= findViewById(R.id.tv_type);
        mClassFiy = findViewById(R.id.rv_classify);
        mRecipeList = findViewById(R.id.rv_recipe);
        mSearchIv = findViewById(R.id.search_img);
        mIvNoContent = findViewById(R.id.iv_no_content);

        mClassFiy.setLayoutManager(new LinearLayoutManager(this));
        mRecipeList.setLayoutManager(new LinearLayoutManager(this));
        mRecipeList.addItemDecoration(new SpaceVerItemDecoration(Density.dp2px(this,8)));

        // The adapters are created over the shared lists while they are still empty; initData
        // fills them afterward.
        mClassFiy.setAdapter(mCategoryAdapter = new CategoryAdapter(this,mCategories));
        mRecipeList.setAdapter(mCategoryContentAdapter = new CategoryContentAdapter(this,mRecipeData));

        mCategoryAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Marks the tapped row and refreshes every row so the previous highlight is
                // cleared, then reruns the search with the new category and the current text.
                mCategoryAdapter.itemSelected(position);
                mCategoryAdapter.notifyDataSetChanged();
                recipeClassId = mCategories.get(position).getId();
                searchRecipeByDataBase(recipeClassId,etContent.getText().toString());
            }
        });

        // Searches on every text change, including a change to an empty string, so the list
        // follows each keystroke.
        etContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                searchRecipeByDataBase(recipeClassId,s.toString());
            }
        });

        mBack.setOnClickListener(this);
        mHome.setOnClickListener(this);
        mTypeAll.setOnClickListener(this);
        mSearchIv.setOnClickListener(this);

        // Must run after the adapters are attached, since it calls notifyDataSetChanged on them.
        initData();
    }


    @Override
    protected void initImmersion() {
        StatusBarUtils.fullScreenAndTranslateStatusBarColor(this);
        StatusBarUtils.addStatusViewWithColor(this, R.color.lite_white);
    }

    /**
     * Builds the unfiltered state: an ALL category with a null id plus the stored categories, and
     * every recipe for the saved language, each list sorted.
     */
    private void initData() {
        mCategories.clear();
        mRecipeData.clear();
        RecipeClass category = new RecipeClass();
        category.setClassName("ALL");
        category.setId(null);
        mCategories.add(category);

        // The language saved in the recipe preferences filters both the categories and the
        // recipes, so the two lists match.
        String language = SPUtils.getInstance("recipe").getString("language");
        mCategories.addAll(GreendaoBase.getInstance().queryRecipeClass(language));
        mRecipeData.addAll(GreendaoBase.getInstance().queryAllRecipesByLanguage(language));
        Collections.sort(mCategories,new RecipeClassComparator());
        Collections.sort(mRecipeData,new CharComparator());

        // Selects position 0 after sorting; whether that is the ALL entry depends on the ordering
        // RecipeClassComparator gives.
        mCategoryAdapter.itemSelected(0);
        mCategoryAdapter.notifyDataSetChanged();
        mCategoryContentAdapter.notifyDataSetChanged();

        mIvNoContent.setVisibility(mRecipeData.size() == 0 ? View.VISIBLE:View.GONE);

    }


    /**
     * Non-null while the type menu is showing and for 500 ms after it is dismissed; onClick uses
     * this to choose between dismissing and opening the menu.
     */
    TypeMenuPopWindow popWindow;

    private void changeTypeText() {
        // Any type other than TYPE_ALL and TYPE_NAME falls through to the food label.
        if (type == SearchType.TYPE_ALL) {
            mTvType.setText(getString(R.string.type_all));
        }else if (type == SearchType.TYPE_NAME) {
            mTvType.setText(getString(R.string.type_name));
        }else {
            mTvType.setText(getString(R.string.type_food));
        }
    }

    private void hideSoftKeyboard() {
        // 隐藏软键盘
        View view = getCurrentFocus();
        // Does nothing when no view has focus, because the keyboard is hidden through the focused
        // view's window token.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Replaces mRecipeData with the recipes that match searchContent within recipeClassId, using
     * the query chosen by type, then sorts the result and refreshes the list.
     */
    private void searchRecipeByDataBase(String recipeClassId,String searchContent) {

        L.e("TAG", "recipeClassId=" + recipeClassId + ", searchContent=" + searchContent+ ",type=" + type.toString());
        // Cleared first so results from earlier searches do not pile up.
        mRecipeData.clear();
        if (type == SearchType.TYPE_NAME) {
            //名称
            List<Recipe> result = GreendaoBase.getInstance().queryRecipesLikeWithRecipeName(searchContent,recipeClassId);
            mRecipeData.addAll(result);
        }else if (type == SearchType.TYPE_FOOD){
            //食材
            List<Recipe> result = GreendaoBase.getInstance().queryRecipeLikeWithMaterialName(searchContent,recipeClassId);
            L.e("TAG","recipes=" + result);
            mRecipeData.addAll(result);
        }else {
            //所有
            Map<String,Recipe> tempMap = new HashMap<>();
            List<Recipe> recipeByName = GreendaoBase.getInstance().queryRecipesLikeWithRecipeName(searchContent,recipeClassId);
            List<Recipe> recipeByMaterial = GreendaoBase.getInstance().queryRecipeLikeWithMaterialName(searchContent,recipeClassId);
            for(Recipe recipe :recipeByName) {
                tempMap.put(recipe.getRecipeId(),recipe);
            }

            for(Recipe recipe :recipeByMaterial) {
                tempMap.put(recipe.getRecipeId(),recipe);
            }
            // HashMap iteration order is arbitrary, so the sort below is needed before display.
            Collection<Recipe> result = tempMap.values();
            mRecipeData.addAll(result);
        }

        L.e("TAG","query size =" + mRecipeData.size());
        for (Recipe recipe: mRecipeData) {
            L.e("TAG","name =" + recipe.getRecipeName());
        }
        //排序
        Collections.sort(mRecipeData, new CharComparator());

        // The adapter is refreshed only after sorting, so it binds the final order.
        mCategoryContentAdapter.notifyDataSetChanged();
        mIvNoContent.setVisibility(mRecipeData.size() == 0 ? View.VISIBLE:View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search_back:
                finish();
                break;

            case R.id.search_home:
                // Opens the main screen on top of this one without finishing this activity.
                startActivity(new Intent(this,MainActivity.class));
                break;

            case R.id.type_ll:
                // A tap while the menu exists, or within 500 ms of its dismissal, only calls
                // dismiss and opens no new menu.
                if (popWindow != null) {
                    popWindow.dismiss();
                }else {
                    popWindow = new TypeMenuPopWindow(this,mTypeAll,type);
                    popWindow.showPop();
                    popWindow.setOnDismissListener(() -> {
                        // The reference is cleared after a delay rather than at once, so a tap on
                        // type_ll arriving just after the dismissal is treated as a dismiss rather
                        // than a reopen.
                        CJApplication.getInstance().getUiPoster().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                popWindow = null;
                            }
                        }, 500);
                    });
                    // Choosing a type stores it, updates the label and reruns the current search
                    // with that type.
                    popWindow.setTypeListener(type -> {
                        this.type = type;
                        changeTypeText();
                        searchRecipeByDataBase(recipeClassId,etContent.getText().toString());

                    });
                }
                break;

            case R.id.search_img:
                hideSoftKeyboard();
                searchRecipeByDataBase(recipeClassId,etContent.getText().toString());
                break;
        }
    }

    @Override
    public IView createIView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

}
