/*
 * Loads recipes and recipe classes for a stored language from the local database and shows them in
 * one of two layouts that the host activity's buttons switch between. The first is a horizontal
 * recipe list with an A–Z letter strip: scrolling highlights the letter of the first visible
 * recipe, and tapping a letter scrolls to the first recipe starting with it. The second is a
 * category column whose selection fills a content list. The adapters wrap the fragment's own list
 * fields, so lazyLoad and the click handlers change the data by clearing and refilling those lists
 * and then notifying. They rely on the views and adapters that initView creates. The host's more
 * button opens or closes a popup menu.
 */
package com.daldatec.cofar.main.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatec.cofar.R;
import com.daldatec.cofar.base.BaseFragment;
import com.daldatec.cofar.base.CJApplication;
import com.daldatec.cofar.base.adapter.MultiItemTypeAdapter;
import com.daldatec.cofar.bean.db.Recipe;
import com.daldatec.cofar.bean.db.RecipeClass;
import com.daldatec.cofar.greendb.GreendaoBase;
import com.daldatec.cofar.main.MainActivity;
import com.daldatec.cofar.main.adapter.CategoryAdapter;
import com.daldatec.cofar.main.adapter.CategoryContentAdapter;
import com.daldatec.cofar.main.adapter.CharIndicatorAdapter;
import com.daldatec.cofar.main.adapter.HonRecipeContentAdapter;
import com.daldatec.cofar.recipe.RecipeClassComparator;
import com.daldatec.cofar.recipe.window.MenuPopWindow;
import com.daldatec.cofar.utils.CharComparator;
import com.daldatec.cofar.utils.Density;
import com.daldatec.cofar.utils.L;
import com.daldatec.cofar.utils.SPUtils;
import com.daldatec.cofar.utils.SpaceHorItemDecoration;
import com.daldatec.cofar.utils.SpaceVerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RecipeFragment extends BaseFragment<RecipeContract.ReView, RecipeContract.RePresenter>
        implements RecipeContract.ReView, View.OnClickListener {
    /**
     * Log tag for the L.e calls in this fragment.
     */
    private static final String TAG = RecipeFragment.class.getSimpleName();
    private String[] cats;
    private LinearLayout mHorizonLl, mCatLl, mNoContent;
    // recycler view
    private RecyclerView mHorizonContentRv, mCharIndicatorRv, mCategoryRv, mCategoryContentRv;
    private CharIndicatorAdapter mIndicatorAdapter;        // 横向的字母播报器
    private HonRecipeContentAdapter mAllAdapter;        // 横向的内容
    private CategoryAdapter mCategoryAdapter;
    private CategoryContentAdapter mCategoryContentAdapter;
    private MenuPopWindow popWindow;

    private List<Recipe> mAllRecipes = new ArrayList<>();     // 所有菜谱
    private List<Recipe> mCategoryRecipes = new ArrayList<>();     // 分类下的菜谱
    private List<RecipeClass> mCategory = new ArrayList<>();        // 分类列表
    private int lastPosition = 0;        // 上一次选择得分类

    /**
     * create view layout
     */
    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_recipe, container, false);
    }

    @Override
    protected void initView(View parent) {
        L.e(TAG, "initView");
        mCatLl = parent.findViewById(R.id.cat_ll);
        mHorizonLl = parent.findViewById(R.id.horizontal_recipe_ll);
        mHorizonContentRv = parent.findViewById(R.id.recycler_horizon_content);
        mCharIndicatorRv = parent.findViewById(R.id.recycler_indicator_char);
        mCategoryRv = parent.findViewById(R.id.recycler_cater_left);
        mCategoryContentRv = parent.findViewById(R.id.recycler_cat_content);
        mNoContent = parent.findViewById(R.id.no_category_content_ll);
        // The toolbar buttons belong to the host, so they are wired only when the host is a
        // MainActivity; their clicks arrive in onClick below.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).mGrid.setOnClickListener(this);
            ((MainActivity) activity).mRecipeList.setOnClickListener(this);
            ((MainActivity) activity).mRecipeMore.setOnClickListener(this);
        }
        // Adapters must exist before lazyLoad runs, because it notifies them after filling their
        // lists.
        initListView();
    }

    /**
     * init all object
     */
    private void initListView() {
        // Each RecyclerView needs its own layout manager; horizontal is also captured by the
        // scroll listener below to read the first visible position.
        LinearLayoutManager horizontal = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager charHorizontal = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager categoryVertical = new LinearLayoutManager(getContext());
        LinearLayoutManager categoryContent = new LinearLayoutManager(getContext());
        mHorizonContentRv.setLayoutManager(horizontal);
        // Items get 16 dp spacing in the recipe row and 20 dp in the letter strip.
        mHorizonContentRv.addItemDecoration(new SpaceHorItemDecoration(Density.dp2px(activity, 16)));
        mCharIndicatorRv.setLayoutManager(charHorizontal);
        mCharIndicatorRv.addItemDecoration(new SpaceHorItemDecoration(Density.dp2px(activity, 20)));

        // set
        mAllAdapter = new HonRecipeContentAdapter(getContext(), mAllRecipes);
        mHorizonContentRv.setAdapter(mAllAdapter);
        // charS is a field initializer, so it is already set here even though it is declared at
        // the end of the class.
        mIndicatorAdapter = new CharIndicatorAdapter(getContext(), Arrays.asList(charS));
        mCharIndicatorRv.setAdapter(mIndicatorAdapter);
        mCategoryRv.setLayoutManager(categoryVertical);
        mCategoryRv.setAdapter(mCategoryAdapter = new CategoryAdapter(activity, mCategory));
        mCategoryContentRv.setLayoutManager(categoryContent);
        mCategoryContentRv.addItemDecoration(new SpaceVerItemDecoration(Density.dp2px(activity, 8)));
        mCategoryContentRv.setAdapter(mCategoryContentAdapter = new CategoryContentAdapter(activity, mCategoryRecipes));

        // add listener
        mHorizonContentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Runs on every scroll state change. It takes the uppercased first character of
                // the first visible recipe and selects its index in charS, for example "banana"
                // gives "B" and index 1. A first character outside A–Z matches nothing and leaves
                // the strip unchanged.
                int firstVisibleItemPosition = horizontal.findFirstVisibleItemPosition();
                String name = mAllRecipes.get(firstVisibleItemPosition).getRecipeName();
                String firstName = name.substring(0, 1).toUpperCase();
                for (int i = 0; i < charS.length; i++) {
                    if (firstName.equals(charS[i])) {
                        mIndicatorAdapter.itemSelected(i);
                        mCharIndicatorRv.scrollToPosition(i);
                        break;
                    }
                }
            }
        });
        // A single scroller instance is created here and retargeted on every letter tap.
        TopSmoothScroller smoothScroller = new TopSmoothScroller(getActivity());
        mIndicatorAdapter.setOnItemClickListener((view, holder, position) -> {
            mIndicatorAdapter.itemSelected(position);
            mIndicatorAdapter.notifyDataSetChanged();
            // smooth move recycler view
            int index = iteratorSource(charS[position]);
            if (index != -1) {
                // move first
                mHorizonContentRv.scrollToPosition(index);
                smoothScroller.setTargetPosition(index);
                RecyclerView.LayoutManager layoutManager = mHorizonContentRv.getLayoutManager();
                mHorizonContentRv.smoothScrollToPosition(index);
                if (layoutManager != null) {
                    layoutManager.startSmoothScroll(smoothScroller);
                }
                // Highlights the recipe the strip jumped to.
                mAllAdapter.itemSelected(index);
            }
        });
        mCategoryAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores positions past the end of the category list.
                if (mCategory.size() - 1 >= position) {
                    mCategoryRecipes.clear();
                    // Replaces the contents of the shared list the content adapter wraps, so only
                    // notifying is needed to redraw.
                    mCategoryRecipes.addAll(mCategory.get(position).getRecipeList());
                    mCategoryContentAdapter.notifyDataSetChanged();
                    mCategoryAdapter.itemSelected(position);
                    mCategoryAdapter.notifyDataSetChanged();
                    // Shows the empty-category view when the chosen class has no recipes and hides
                    // it otherwise.
                    if (mCategoryRecipes.size() == 0) {
                        mNoContent.setVisibility(View.VISIBLE);
                    } else {
                        mNoContent.setVisibility(View.GONE);
                    }
                    // Remembered so a later lazyLoad reopens the same category index.
                    lastPosition = position;
                }
            }
        });
    }

    /**
     * 遍历数据源得到索引
     * 如果没有找到，返回-1
     *
     * @param c char
     * @return index
     */
    private int iteratorSource(String c) {
        // Linear scan that compares the uppercased first character, so with names "apple" and
        // "cake", "C" returns 1 and "Z" returns -1.
        for (int j = 0; j < mAllRecipes.size(); j++) {
            String name = mAllRecipes.get(j).getRecipeName();
            String firstName = name.substring(0, 1).toUpperCase();
            if (firstName.equals(c)) {
                return j;
            }
        }
        return -1;
    }

    @Override
    protected void lazyLoad() {
        // When isLoad is already true, the lists are left as they are and no query runs.
        if (isLoad) {
            L.e(TAG, "数据已经加载过了, return---");
            return;
        } else {
            // clear data source
            mAllRecipes.clear();
            mCategory.clear();
            mCategoryRecipes.clear();

            // request data
            String language = SPUtils.getInstance("recipe").getString("language");
            L.e(TAG, "language=" + language);
            List<Recipe> recipeList = GreendaoBase.getInstance().queryAllRecipesByLanguage(language);
            List<RecipeClass> recipeClasses = GreendaoBase.getInstance().queryRecipeClass(language);
            L.e(TAG, "recipeList=" + recipeList.size());
            L.e(TAG, "recipeClasses=" + recipeClasses);

            // add data source
            mCategory.addAll(recipeClasses);    // 加入分类
            // Categories are sorted before lastPosition is applied, so that index refers to the
            // sorted order.
            Collections.sort(mCategory, new RecipeClassComparator());
            Collections.sort(recipeList, new CharComparator());
            mAllRecipes.addAll(recipeList);     // 加入所有菜单
            if (mCategory.size() > 0) {
                // On the first load lastPosition is 0, so the first sorted category fills the
                // content list.
                mCategoryRecipes.addAll(mCategory.get(lastPosition).getRecipeList());
            }
            // Only shows the empty view here; the category click handler is what hides it again.
            if (mCategoryRecipes.size() <= 0) {
                mNoContent.setVisibility(View.VISIBLE);         // 如果为空，则显示没有该分类
            }
            // notify
            mAllAdapter.notifyDataSetChanged();
            mCategoryAdapter.notifyDataSetChanged();
            mCategoryContentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected RecipeContract.ReView createView() {
        // The fragment acts as its own view for the presenter.
        return this;
    }

    @Override
    protected RecipeContract.RePresenter createPresenter() {
        return new RecipePresenter();
    }

    /**
     * 切换到分类加载列表
     */
    private void showGridCatRecipe() {
        // Shows the category layout and hides the horizontal list; showSingleListRecipe does the
        // reverse.
        mCatLl.setVisibility(View.VISIBLE);
        mHorizonLl.setVisibility(View.GONE);
    }

    /**
     * 切换到横向加载列表
     */
    private void showSingleListRecipe() {
        mCatLl.setVisibility(View.GONE);
        mHorizonLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Cases are the resource ids of the clicked host buttons.
        switch (v.getId()) {
            case R.id.iv_recipe_grid:
                // grid list
                showGridCatRecipe();
                // true sets the grid icon to selected and the list icon to unselected.
                setIndicatorBg(true);
                break;
            case R.id.iv_recipe_list:
                // single recipe
                showSingleListRecipe();
                setIndicatorBg(false);
                break;
            case R.id.iv_more_recipe:
                // A tap while a popup reference exists dismisses it and returns without opening a
                // new popup. The reference is cleared 500 ms after dismissal, so a tap within that
                // delay also just returns.
                if (popWindow != null) {
                    popWindow.dismiss();
                    return;
                }
                popWindow = new MenuPopWindow(getContext(), ((MainActivity) activity).mRecipeMore);
                popWindow.showPop();
                popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // The reference is cleared on the UI poster after a delay, not inside
                        // onDismiss, so the next tap can open a fresh popup once the delay has
                        // passed.
                        CJApplication.getInstance().getUiPoster().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                popWindow = null;
                            }
                        }, 500);
                    }
                });
                break;
        }
    }

    /**
     * 设置按钮的显示背景
     *
     * @param isSelectedList true:selected list, false otherwise
     */
    private void setIndicatorBg(boolean isSelectedList) {
        // true selects the grid icon and unselects the list icon; false does the opposite. Both
        // are skipped when the host is not a MainActivity.
        if (isSelectedList) {
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).mGrid.setImageResource(R.drawable.ic_recipe_grid_selected);
                ((MainActivity) activity).mRecipeList.setImageResource(R.drawable.ic_recipe_list_uns);
            }
        } else {
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).mGrid.setImageResource(R.drawable.ic_recipe_grid_uns);
                ((MainActivity) activity).mRecipeList.setImageResource(R.drawable.ic_recipe_list_selected);
            }
        }
    }

    /**
     * 滚动时将目标 item 对齐到起始位置
     */
    public static class TopSmoothScroller extends LinearSmoothScroller {
        /**
         * Package-private constructor; only code in this package can create the scroller.
         */
        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // SNAP_TO_START aligns the target item's start edge with the list's start instead of
            // scrolling only until it is visible.
            return LinearSmoothScroller.SNAP_TO_START;
        }

        @Override
        protected int getHorizontalSnapPreference() {
            // Applies the same start alignment to horizontal lists such as the recipe row.
            return LinearSmoothScroller.SNAP_TO_START;
        }
    }

    // 字母索引
    private String[] charS = new String[]{"A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z"};

}
