/*
 * Shows one stored recipe, found by the "recipe_id" intent extra, and lets the user act on it.
 * afterCreate binds the views and click listeners, highlights the ingredients tab, attaches
 * adapters to the shared mMaterials and tools lists, and registers the share callback. initData
 * runs on every onResume: it clears those lists, refills them from the database record and
 * notifies the adapters. Favorite and shopping-summary state ("fav_ids" and "add_ids" in the
 * "favorite" store) and history ("his_id" in "history") are JSON kept through SPUtils, and they
 * are read back to pick icons. onClick handles tab switches, toggles, starting to cook, going
 * home, the popup menu and the Facebook photo share, whose result comes back through
 * onActivityResult.
 */
package com.daldatec.cofar.recipe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.daldatec.cofar.R;
import com.daldatec.cofar.base.BaseActivity;
import com.daldatec.cofar.bean.db.Recipe;
import com.daldatec.cofar.greendb.GreendaoBase;
import com.daldatec.cofar.main.MainActivity;
import com.daldatec.cofar.recipe.window.MenuPopWindow;
import com.daldatec.cofar.utils.JsonUtils;
import com.daldatec.cofar.utils.L;
import com.daldatec.cofar.utils.SPUtils;
import com.daldatec.cofar.utils.TimeFormatUtils;
import com.daldatec.cofar.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * View side of RecipeContract; the base class gets its presenter from createPresenter and this
 * view from createIView.
 */
public class RecipeDetailActivity extends BaseActivity<RecipeContract.RecView, RecipeContract.RecPresenter> implements RecipeContract.RecView {

    private static final String TAG = RecipeDetailActivity.class.getSimpleName();
    private ImageView mIngIv;
    private ImageView mProcessIv;
    private ImageView mTipsIv;
    private ImageView mToolsIv;
    private ImageView mStartIv;//Start recipe
    private CardView mCardView;
    private ImageView mRecipeShow;
    private RecyclerView mMaterialRv;
    private ScrollView mProcessSl;
    private ScrollView mTipsSl;
    private RecyclerView mToolsRv;
    private ImageView mMoreIv;
    private ImageView mBack;
    private ImageView mHomeIv;
    private TextView mRecipeName;
    private TextView mPrepareTime;
    private TextView mCookTime;
    private TextView mCalValue;
    private TextView mPerson;
    private TextView mTips;
    private TextView mStepContent;
    private CookContentAdapter mMaterialAdapter;
    private CookContentAdapter mCookStepAdapter;
    private CookDetailToolsAdapter mToolsAdapter;
    /**
     * The same list instance is held by mMaterialAdapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<String> mMaterials = new ArrayList<>();
    private String stepContentStr;
    private String tips;
    private ImageView mFavIv;
    private ImageView mAddShopIv;
    private MenuPopWindow popWindow;
    private View root;
    /**
     * Set on each initData, and null when no record matches the id; the click actions read its id.
     */
    private Recipe mRecipe;
    /**
     * Each entry is "image&text" for one tool, built in initData and shown by mToolsAdapter.
     */
    private ArrayList<String> tools = new ArrayList<>();
    private RelativeLayout rlDetail;
    private ImageView shareButton;
    /**
     * Receives the activity results forwarded in onActivityResult, which is how the share dialog's
     * FacebookCallback gets called.
     */
    CallbackManager callbackManager;
    ShareDialog shareDialog;

    @Override
    protected void afterCreate() {
        mToolBar.setVisibility(View.GONE);
        rlDetail = findViewById(R.id.rl_detail);
        mIngIv = findViewById(R.id.ing_iv);
        mProcessIv = findViewById(R.id.process_iv);
        mTipsIv = findViewById(R.id.tips_iv);
        mToolsIv = findViewById(R.id.tools_iv);
        mStartIv = findViewById(R.id.iv_recipe_start);
        mCardView = findViewById(R.id.card_view);
        mRecipeShow = findViewById(R.id.recipe_show);
        mMaterialRv = findViewById(R.id.ing_content_rv);
        mProcessSl = findViewById(R.id.step_sl);
        mTipsSl = findViewById(R.id.tips_rv);
        mMoreIv = findViewById(R.id.iv_more_recipe);
        mToolsRv = findViewById(R.id.tools_rv);
        mBack = findViewById(R.id.iv_main_back);
        mHomeIv = findViewById(R.id.iv_home_turn);
        mPrepareTime = findViewById(R.id.detail_prepare_time);
        mCookTime = findViewById(R.id.detail_cook_time);
        mCalValue = findViewById(R.id.detail_cal);
        mPerson = findViewById(R.id.detail_person);
        mTips = findViewById(R.id.tips_detail);
        mStepContent = findViewById(R.id.step_detail);
        mRecipeName = findViewById(R.id.recipe_name_detail);
        // The selected state lets a marquee ellipsize set in the layout scroll long names.
        mRecipeName.setSelected(true);
        mFavIv = findViewById(R.id.add_fav_iv);
        mAddShopIv = findViewById(R.id.add_recipe_iv);
        root = getWindow().getDecorView();
        mIngIv.setOnClickListener(this);
        mProcessIv.setOnClickListener(this);
        mTipsIv.setOnClickListener(this);
        mToolsIv.setOnClickListener(this);
        mStartIv.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mHomeIv.setOnClickListener(this);
        mFavIv.setOnClickListener(this);
        mAddShopIv.setOnClickListener(this);
        mMoreIv.setOnClickListener(this);
        shareButton = findViewById(R.id.fb_share_button);
        shareButton.setOnClickListener(this);
        // Only the tab icons are set here; which content view shows at first is left to the
        // layout, because showContentListView is not called.
        showSelectedIv(0);

        // Adapters must exist before initData, which calls notifyDataSetChanged on them.
        createListView();

        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {

            @Override
            public void onSuccess(Sharer.Result result) {
                L.e(TAG,"result="+result);
                ToastUtils.showCustomToast(getString(R.string.share_success));
            }

            @Override
            public void onCancel() {
                ToastUtils.showCustomToast(getString(R.string.share_failed));
            }

            @Override
            public void onError(FacebookException error) {
                L.e(TAG, "error=" + error);
                ToastUtils.showCustomToast(getString(R.string.share_failed));
            }
        });

    }

    /**
     * Each RecyclerView gets its own LinearLayoutManager, because one LayoutManager cannot be
     * attached to two RecyclerViews.
     */
    private void createListView() {
        LinearLayoutManager materialManager = new LinearLayoutManager(this);

        LinearLayoutManager toolsManager = new LinearLayoutManager(this);
        mMaterialRv.setLayoutManager(materialManager);
        mToolsRv.setLayoutManager(toolsManager);

        initListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The recipe and the icon states are reloaded on each resume, so changes stored while
        // paused are shown.
        initData();
    }

    private void initListView() {
        mMaterialRv.setAdapter(mMaterialAdapter = new CookContentAdapter(this, mMaterials));
        mToolsRv.setAdapter(mToolsAdapter = new CookDetailToolsAdapter(this, tools));
    }

    /**
     * Splits the material string on "&". For example, "egg&milk" gives ["egg", "milk"] and "egg"
     * gives ["egg"]; String.split drops trailing empties, so "egg&" gives ["egg"]. The argument
     * must be non-null.
     */
    private List<String> getRecipeMaterialS(String material) {
        List<String> materials = new ArrayList<>();
        if (material.contains("&")) {
            String[] split = material.split("&");
            materials.addAll(Arrays.asList(split));
        } else {
            materials.add(material);
        }
        return materials;
    }

    private void initData() {
        // The lists are cleared first so that repeated resumes do not append duplicate rows.
        tools.clear();
        mMaterials.clear();
        // The extra is the recipe id passed to queryRecipe; if no recipe matches, every view keeps
        // its previous content.
        String recipeId = (String) getIntent().getSerializableExtra("recipe_id");
        mRecipe = GreendaoBase.getInstance().queryRecipe(recipeId);
        L.e(TAG, "recipe=" + (mRecipe == null ? null : mRecipe.getFavorite()));
        if (mRecipe != null) {
            //Display recipe image.
            Glide.with(this).load(mRecipe.getRecipeImg()).into(mRecipeShow);
            mPrepareTime.setText(TimeFormatUtils.format(mRecipe.getPrepTime()));
            mCookTime.setText(TimeFormatUtils.format(mRecipe.getCookingTime()));
            L.e(TAG, "getCalories=" + mRecipe.getCalories());
            // An empty or null calories value is shown as "0 cal".
            mCalValue.setText(TextUtils.isEmpty(mRecipe.getCalories()) ? "0 cal" : mRecipe.getCalories());
            mPerson.setText(mRecipe.getPerson());
            mMaterials.addAll(getRecipeMaterialS(mRecipe.getFoodMaterial()));
            //Recipe steps.
            stepContentStr = mRecipe.getStepContent();
            //Recipe tips.
            tips = mRecipe.getTips();
            // Each string is split only when it contains "&"; otherwise the array stays null and
            // the single-tool branch below is tried.
            String[] toolsTv = mRecipe.getAccessoriesText().contains("&") ? mRecipe.getAccessoriesText().split("&") : null;
            String[] toolsIv = mRecipe.getAccessoriesUsed().contains("&") ? mRecipe.getAccessoriesUsed().split("&") : null;
            L.e(TAG, "toolsTv=" + Arrays.toString(toolsTv));
            L.e(TAG, "toolsIv=" + Arrays.toString(toolsIv));
            //There are cooking tools.
            if (toolsIv != null && toolsTv != null) {
                // Images and texts are paired by index, and extras in the longer array are
                // dropped. For example, used "a.png&b.png&c.png" with text "Pot&Pan" gives
                // "a.png&Pot" and "b.png&Pan".
                int len = Math.min(toolsIv.length, toolsTv.length);
                for (int i = 0; i < len; i++) {
                    tools.add(toolsIv[i].concat("&").concat(toolsTv[i]));
                }
            } else if (!TextUtils.isEmpty(mRecipe.getAccessoriesText()) && !TextUtils.isEmpty(mRecipe.getAccessoriesUsed())) {//There is only one cooking tool.
                tools.add(mRecipe.getAccessoriesUsed().concat("&").concat(mRecipe.getAccessoriesText()));
            }
            L.e(TAG, "tools=" + tools);
            mTips.setText(tips);
            //Is favorite?
            mFavIv.setImageResource(isFavorite(mRecipe) ? R.drawable.ic_favorite_selected : R.drawable.ic_fav_recipe);

            mRecipeName.setText(mRecipe.getRecipeName());
            // An id whose value in the add_ids map is non-null counts as already added to the
            // summary.
            mAddShopIv.setImageResource(loadSummary().get(mRecipe.getId()) == null ? R.drawable._ic_add_summy : R.drawable.ic_has_collected);
            mStepContent.setText(stepContentStr);
            mMaterialAdapter.notifyDataSetChanged();
            mToolsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Is favorite?
     */
    private boolean isFavorite(Recipe recipe) {
        SPUtils sp = SPUtils.getInstance("favorite");
        String favJson = sp.getString("fav_ids");
        List<String> ids = JsonUtils.stringToList(favJson, String.class);
        return ids.contains(recipe.getId());
    }

    /**
     * Returns the add_ids JSON decoded into a map from recipe id to a count-like value, which
     * addId sets to 1 or null.
     */
    private Map<String, Integer> loadSummary() {
        SPUtils sp = SPUtils.getInstance("favorite");
        String sumJson = sp.getString("add_ids");
        return JsonUtils.stringToMap(sumJson);
    }

    @Override
    public void addFavResponse(int code) {

    }

    @Override
    public void shareResponse(int type, int code) {

    }

    @Override
    public RecipeContract.RecPresenter createPresenter() {
        return new RecipePresenter();
    }

    @Override
    public RecipeContract.RecView createIView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the view id selects the action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_main_back:
                finish();
                break;
            case R.id.iv_recipe_start:
                // The recipe is recorded in history before the cooking screen opens.
                insetHistory();
                startCooking();
                break;
            case R.id.iv_home_turn:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("back", true);
                startActivity(intent);
                break;
            case R.id.ing_iv:
                // Tab indices are shared by both helpers: 0 is ingredients, 1 is process, 2 is
                // tips, 3 is tools.
                showSelectedIv(0);
                showContentListView(0);
                break;
            case R.id.process_iv:
                showSelectedIv(1);
                showContentListView(1);
                break;
            case R.id.tips_iv:
                showSelectedIv(2);
                showContentListView(2);
                break;
            case R.id.tools_iv:
                showSelectedIv(3);
                showContentListView(3);
                break;
            case R.id.add_fav_iv:
                favorite();
                break;
            case R.id.add_recipe_iv:
                addId();
                break;
            case R.id.iv_more_recipe:
                // A second tap closes an open popup instead of stacking another; otherwise a new
                // MenuPopWindow is built, anchored to mMoreIv.
                if (popWindow != null && popWindow.isShowing()) {
                    popWindow.dismiss();
                    return;
                }
                popWindow = new MenuPopWindow(this, mMoreIv);
                popWindow.showPop();
                break;

            case R.id.fb_share_button:
                // Counts as logged in when the default SPUtils store has a non-empty "user"
                // string.
                if (isLogin()) {
                    shareToFb();
                } else {
                    ToastUtils.showCustomToast(getString(R.string.share_need_login));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward, callbackManager never sees the share dialog's result and no
        // success or failure toast appears.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private boolean isLogin() {
        SPUtils sp = SPUtils.getInstance();
        String userJson = sp.getString("user");
        return !TextUtils.isEmpty(userJson);
    }

    private void shareToFb() {
        // Snapshots rlDetail at its measured size; a zero width or height makes createBitmap
        // throw. ARGB_8888 takes 4 bytes per pixel, so 1080×1920 is about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(rlDetail.getMeasuredWidth(), rlDetail.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rlDetail.draw(canvas);
        // getRowBytes is the byte count of one row (width × 4 here), not of the whole bitmap.
        Log.e(TAG, "bitmap size " + bitmap.getRowBytes());
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bitmap).build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo).build();
        shareDialog.show(content);
    }

    private void startCooking() {
        Intent intent = new Intent(this, CookWorkingActivity.class);
        intent.putExtra("recipe", mRecipe);
        startActivity(intent);
    }

    /**
     * Insert history.
     */
    private void insetHistory() {
        SPUtils sp = SPUtils.getInstance("history");
        String idJson = sp.getString("his_id");
        List<String> ids = JsonUtils.stringToList(idJson, String.class);
        if (!ids.contains(mRecipe.getId())) {
            ids.add(mRecipe.getId());
            sp.put("his_id", JsonUtils.objectToString(ids));
        }
    }

    /**
     * Toggles favorite state; the icon is changed before the stored list is rewritten.
     */
    private void favorite() {
        if (!isFavorite(mRecipe)) {
            mFavIv.setImageResource(R.drawable.ic_favorite_selected);
            SPUtils sp = SPUtils.getInstance("favorite");
            String json = sp.getString("fav_ids");
            List<String> lst;
            // An empty store starts a new list instead of being parsed.
            if (!TextUtils.isEmpty(json)) {
                lst = JsonUtils.stringToList(json, String.class);
            } else {
                lst = new ArrayList<>();
            }
            // Guards against a duplicate id even though isFavorite was false.
            if (!lst.contains(mRecipe.getId())) {
                lst.add(mRecipe.getId());
            }

            sp.put("fav_ids", JsonUtils.objectToString(lst));
        } else {
            mFavIv.setImageResource(R.drawable.ic_fav_recipe);
            SPUtils sp = SPUtils.getInstance("favorite");
            String json = sp.getString("fav_ids");
            // Removal is written back only when something was stored; List.remove(Object) removes
            // the first match.
            if (!TextUtils.isEmpty(json)) {
                List<String> lst = JsonUtils.stringToList(json, String.class);
                lst.remove(mRecipe.getId());
                sp.put("fav_ids", JsonUtils.objectToString(lst));
            }
        }
    }

    /**
     * Toggles the recipe in the add_ids map and flips the icon to match, then writes the whole map
     * back.
     */
    private void addId() {
        Map<String, Integer> map = JsonUtils.stringToMap(SPUtils.getInstance("favorite").getString("add_ids"));
        if (map.get(mRecipe.getId()) == null) {
            map.put(mRecipe.getId(), 1);
            mAddShopIv.setImageResource(R.drawable.ic_has_collected);
        } else {
            // Stores null instead of removing the key; get() then returns null, which both this
            // method and initData read as not added.
            map.put(mRecipe.getId(), null);
            mAddShopIv.setImageResource(R.drawable._ic_add_summy);
        }
        L.e("Sp", "map=" + map);
        SPUtils.getInstance("favorite").put("add_ids", JsonUtils.objectToString(map));
    }

    /**
     * Highlights exactly one icon for types 0 to 3; any other value leaves all four unselected.
     */
    private void showSelectedIv(int type) {
        mIngIv.setImageResource(type == 0 ? R.drawable.ic_recipe_food_selected : R.drawable.ic_recipe_summy_uns);
        mProcessIv.setImageResource(type == 1 ? R.drawable.ic_recipe_process_selected : R.drawable.ic_recipe_process_uns);
        mTipsIv.setImageResource(type == 2 ? R.drawable.ic_recipe_tips_selected : R.drawable.ic_recipe_tips_uns);
        mToolsIv.setImageResource(type == 3 ? R.drawable.ic_recipe_tools_selected : R.drawable.ic_recipe_tools_uns);
    }

    /**
     * Shows the content view for the same type index and hides the rest; an out-of-range type
     * hides all four.
     */
    private void showContentListView(int type) {
        mMaterialRv.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        mProcessSl.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        mTipsSl.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        mToolsRv.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getActivityResId() {
        return R.layout.activity_recipe_detail;
    }

}
