/*
 * Runs the main screen: a two-page pager with the recipe page and the common programs grid,
 * indicator icons, and toolbar buttons for settings, search and quit. afterCreate first finds the
 * views and wires the click listeners, then builds the pager in initData, then binds
 * RecipeInfoQueryService. Once that binding connects, the activity registers itself as the
 * service's MainListener, and onDestroy unbinds it again. startDiyAndQuickMode turns a mode code
 * into CookData through a new CommonPresenter. It then opens WorkingContainerActivity with that
 * data, or posts an unsupported-mode toast when no data exists.
 */
package com.daldatec.cofar.main;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daldatec.cofar.R;
import com.daldatec.cofar.base.BaseActivity;
import com.daldatec.cofar.base.CJApplication;
import com.daldatec.cofar.bean.CookData;
import com.daldatec.cofar.main.page.CommonFragment;
import com.daldatec.cofar.main.page.CommonPresenter;
import com.daldatec.cofar.main.page.HomeFragment;
import com.daldatec.cofar.main.page.RecipeFragment;
import com.daldatec.cofar.main.page.RecipeInfoQueryService;
import com.daldatec.cofar.recipe.SearchRecipeActivity;
import com.daldatec.cofar.settings.SettingActivity;
import com.daldatec.cofar.utils.SimpleOnPageListener;
import com.daldatec.cofar.utils.ToastUtils;
import com.daldatec.cofar.widget.CustomViewPager;

import io.reactivex.disposables.Disposable;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<MainContract.MView, MainContract.MainPresenter> implements MainContract.MView, RecipeInfoQueryService.MainListener {
    private static final String TAG = MainActivity.class.getSimpleName();

    private RelativeLayout recipeContainer;
    public ImageView mGrid, mRecipeList, mRecipeSearch, mRecipeMore, mSet, mQuit, mHome,mLibra;
    private ImageView mIndicator0, mIndicator1, mIndicator2;

    private CustomViewPager mViewPager;

    private TextView mMainTitle;
    private RecipeFragment recipeFragment;
    private CommonFragment commonFragment;
    private HomeFragment homeFragment;
    /**
     * Stays null until onServiceConnected runs, because binding completes asynchronously after
     * bindService returns.
     */
    private RecipeInfoQueryService rService;

    @Override
    protected void afterCreate() {
        mIndicator0 = findViewById(R.id.indicator_0_iv);
        mIndicator1 = findViewById(R.id.indicator_1_iv);
        mIndicator2 = findViewById(R.id.indicator_2_iv);
        mViewPager = findViewById(R.id.pager_main);
        recipeContainer = findViewById(R.id.rl_recipe_container);
        mGrid = findViewById(R.id.iv_recipe_grid);
        mRecipeList = findViewById(R.id.iv_recipe_list);
        mRecipeSearch = findViewById(R.id.iv_recipe_search);
        mRecipeMore = findViewById(R.id.iv_more_recipe);
        mSet = findViewById(R.id.iv_main_set);
        mQuit = findViewById(R.id.quit_img);
        mMainTitle = findViewById(R.id.main_title);
        mHome = findViewById(R.id.iv_home_turn);
        mIndicator0.setOnClickListener(this);
        mIndicator1.setOnClickListener(this);
        mIndicator2.setOnClickListener(this);
        mSet.setOnClickListener(this);
        mQuit.setOnClickListener(this);
        mRecipeSearch.setOnClickListener(this);
        // The home button is hidden on the main screen, but setHomeIcon is public, so other code
        // can show it again.
        setHomeIcon(View.GONE);
        // initData needs mViewPager and recipeContainer, so it runs only after the findViewById
        // calls above.
        initData();
        bindService();
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works only when the service returns its own ServiceBinder, which means a
            // local binding in the same process.
            RecipeInfoQueryService.ServiceBinder binder = (RecipeInfoQueryService.ServiceBinder) service;
            rService = binder.getService();
            rService.registerMainListener(MainActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this only when a connected service is lost unexpectedly, not after
            // unbindService, so rService was set by an earlier connection.
            rService.unRegisterMain();
        }
    };

    public void bindService() {
        Intent intent = new Intent(this, RecipeInfoQueryService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; the connection callback comes
        // later, not during this call.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * For example, a model equal to CommonPresenter.STEAM yields loadSteam()'s data and starts the
     * working screen. A code with no case in loadCookData yields null, which shows the unsupported
     * toast.
     */
    @Override
    public void startDiyAndQuickMode(int model) {
        CookData cookData = loadCookData(model);
        if (cookData == null) {
            // The toast goes through the application's UI poster instead of being shown directly,
            // so it does not depend on the caller's thread.
            CJApplication.getInstance().getUiPoster().post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showCustomToast(getString(R.string.un_support));
                }
            });
        } else {
            Intent intent = new Intent(this, WorkingContainerActivity.class);
            // WorkingContainerActivity reads this same "cookData" key with getSerializableExtra,
            // so the key must match and CookData must stay Serializable.
            intent.putExtra("cookData", cookData);
            startActivity(intent);
        }
    }

    /**
     * Each known mode code maps to exactly one loader of a new CommonPresenter. Any other code
     * falls through the switch and returns null, and the caller treats null as unsupported.
     */
    private CookData loadCookData(int model) {
        CommonPresenter presenter = new CommonPresenter();
        CookData cookData = null;
        switch (model) {
            case CommonPresenter.DIY: {
                cookData = presenter.loadDiyMode();
                break;
            }
            case CommonPresenter.STEAM: {
                cookData = presenter.loadSteam();
                break;
            }
            case CommonPresenter.BOIL: {
                cookData = presenter.loadBoil();
                break;
            }
            case CommonPresenter.PROCESSOR: {
                cookData = presenter.loadFoodProcessor();
                break;
            }
            case CommonPresenter.CHOP: {
                cookData = presenter.loadChop();
                break;
            }
            case CommonPresenter.KNEAD: {
                cookData = presenter.loadKnead();
                break;
            }
            case CommonPresenter.SLOWCOOK: {
                cookData = presenter.loadSlowCook();
                break;
            }
        }
        return cookData;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing extra defaults to false, so only an intent that explicitly carries
            // back=true moves the pager to page 0.
            boolean fromRecipe = intent.getBooleanExtra("back", false);
            if (fromRecipe) {
                setCurrentPage(0);
            }
        }
    }

    /**
     * The pager holds the recipe fragment and the programs grid; the recipe container shows only
     * while page 0 is selected.
     */
    private void initData() {
        // The order in which fragments are added sets the page indices: the recipe page is 0 and
        // the programs grid is 1, matching the indicator ids and setCurrentPage.
        List<Fragment> fragmentList = new ArrayList<>();
        recipeFragment = new RecipeFragment();
        fragmentList.add(recipeFragment);
        fragmentList.add(commonFragment = new CommonFragment());
        FragmentAdapter mPageAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, null);
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.addOnPageChangeListener(new SimpleOnPageListener() {
            @Override
            public void onPageSelected(int position) {
                // This keeps the indicators and the recipe container in step when the user swipes,
                // not only when a page is chosen through setCurrentPage.
                indicateStateChange(position);
                setRecipeContainer(position == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * vis is a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setRecipeContainer(int vis) {
        recipeContainer.setVisibility(vis);
    }

    public void setHomeIcon(int vis) {
        this.mHome.setVisibility(vis);
    }

    /**
     * Indicators 0 and 1 track the selected page.
     */
    private void indicateStateChange(int pos) {
        mIndicator0.setSelected(pos == 0);
        mIndicator1.setSelected(pos == 1);
    }

    /**
     * Passing true stops the user from swiping between pages; the quit button passes false to
     * allow swiping again.
     */
    public void setNoScrollVp(boolean isNoScroll) {
        mViewPager.setNoScroll(isNoScroll);
    }

    private void showQuitIcon(int pos) {
        if (homeFragment.currentMode != HomeFragment.DIY_MODE) {
            if (pos == 1) {
                mQuit.setVisibility(View.VISIBLE);
            } else {
                mQuit.setVisibility(View.GONE);
            }
        } else {
            mQuit.setVisibility(View.GONE);
        }
    }

    @Override
    public MainContract.MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public MainContract.MView createIView() {
        return this;
    }

    @Override
    protected int getActivityResId() {
        return R.layout.activity_main;
    }

    @Override
    public void onClick(View v) {
        // The base activity handles the click first; an id with no case below gets no further
        // handling here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.indicator_0_iv: {
                setCurrentPage(0);
                break;
            }
            case R.id.indicator_1_iv:
                setCurrentPage(1);
                break;
            case R.id.iv_main_set: {
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
                break;
            }
            case R.id.iv_recipe_search: {
                startActivity(new Intent(MainActivity.this, SearchRecipeActivity.class));
                break;
            }
            // Quitting unlocks pager swiping, then clears the title and pops the programs grid's
            // child back stack.
            case R.id.quit_img: {
                setNoScrollVp(false);
                popChildFragment();
                break;
            }
        }
    }

    /**
     * indicateStateChange is also called directly because ViewPager does not dispatch
     * onPageSelected when pos is already the current item.
     */
    public void setCurrentPage(int pos) {
        mViewPager.setCurrentItem(pos);
        indicateStateChange(pos);
    }

    /**
     * This overload takes a String, so a String argument lands here and changes the mMainTitle
     * view, not the window title set by Activity.setTitle(CharSequence).
     */
    public void setTitle(String title) {
        this.mMainTitle.setText(title);
    }

    public void setHomeUIData(CookData cookData) {
        homeFragment.setCookData(cookData);
        mMainTitle.setText(cookData.getCookName());
    }

    public void popChildFragment() {
        mMainTitle.setText("");
        mQuit.setVisibility(View.GONE);
        // popBackStack is asynchronous and removes only the top entry of the grid's child stack;
        // if that stack is empty, nothing is popped.
        commonFragment.getChildFragmentManager().popBackStack();
    }


    private Disposable disposable;

    private void writeJsonFile(String json, String fileName) {
        File file = new File(getExternalFilesDir(null), fileName);
        try {
            BufferedOutputStream writer = new BufferedOutputStream(new FileOutputStream(file));
            writer.write(json.getBytes());
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String loadJson() {
        try {
            InputStream inputStream = getAssets().open("CookerJson_EN.json");
            InputStreamReader reader = new InputStreamReader(inputStream);
            BufferedReader br = new BufferedReader(reader);
            /*一次读取一行*/
            String line;
            StringBuilder stringBuilder = new StringBuilder();
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }
            br.close();
            reader.close();
            inputStream.close();
            return stringBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The connection is unbound here because afterCreate always binds it.
        this.unbindService(serviceConnection);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
