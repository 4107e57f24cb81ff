/*
 * Gives every screen a shared frame: onCreate inflates a base layout with a toolbar holding back,
 * home and two more icon buttons, then inflates the subclass layout into its child container. The
 * activity is registered with AppManager while alive. A presenter and view pair made by the
 * subclass is attached on each resume and detached on destroy. Every resume also hides the status
 * and navigation bars. Before any of this, attachBaseContext wraps the context with a language
 * read from preferences, and applyOverrideConfiguration keeps that setup while passing through
 * only the override's uiMode.
 */
package com.daldatec.cofar.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.daldatec.cofar.R;
import com.daldatec.cofar.main.MainActivity;
import com.daldatec.cofar.mvp.BasePresenter;
import com.daldatec.cofar.mvp.IView;
import com.daldatec.cofar.utils.AppManager;
import com.daldatec.cofar.utils.L;
import com.daldatec.cofar.utils.LocalUtils;
import com.daldatec.cofar.utils.Permissions;
import com.daldatec.cofar.utils.SPUtils;

/**
 * 基本activity
 */
public abstract class BaseActivity<V extends IView, P extends BasePresenter<V>> extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Created in onCreate only after afterCreate returns, so it is still null while afterCreate
     * runs.
     */
    protected P presenter;
    protected V mIView;
    protected Toolbar mToolBar;
    protected TextView mTitle;
    protected ImageView mBack;
    /**
     * mDelete is bound to base_weight and mStar to base_fav; onClick does nothing for either, so
     * any action for them must come from an override of onClick.
     */
    protected ImageView mHome, mDelete, mStar;

    //设置layout
    protected abstract int getActivityResId();

    //setContentView 之后调用
    protected abstract void afterCreate();

    /**
     * Called once in onCreate; if it returns null, onResume and onDestroy skip the presenter.
     */
    public abstract P createPresenter();

    public abstract V createIView();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before afterCreate so subclasses can look up views from both the
        // base frame and their own layout.
        setContent(getActivityResId());
        AppManager.pushActivity(this);
        afterCreate();
        // Presenter and view are built after afterCreate, but attachView waits until onResume.
        presenter = createPresenter();
        mIView = createIView();

    }

    protected void setContent(int layoutResId) {
        View rootView = getLayoutInflater().inflate(R.layout.activity_base, null);
        setContentView(rootView);
        addChildrenViewAndInit(layoutResId);
    }

    /**
     * 添加子布局，并初始化
     *
     * @param layoutResId 子布局资源id
     */
    protected void addChildrenViewAndInit(int layoutResId) {
        // These lookups assume activity_base has all six ids; a missing id gives null and the
        // setOnClickListener calls below throw.
        mToolBar = findViewById(R.id.tool_bar);
        mTitle = findViewById(R.id.title_base);
        mBack = findViewById(R.id.base_back);
        mHome = findViewById(R.id.base_home);
        mDelete = findViewById(R.id.base_weight);
        mStar = findViewById(R.id.base_fav);
        mBack.setOnClickListener(this);
        mHome.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mStar.setOnClickListener(this);
        FrameLayout container = findViewById(R.id.child_container);
        // attachToRoot true adds the subclass layout as a child of child_container, using the
        // container's layout params.
        LayoutInflater.from(this).inflate(layoutResId, container, true);

    }

    /**
     * 设置沉浸式背景
     */
    @Override
    protected void onResume() {
        super.onResume();
        initImmersion();
        // attachView is called again on each return to the foreground, while detachView runs only
        // in onDestroy.
        if (presenter != null && mIView != null) {
            presenter.attachView(mIView);
        }
        L.e("base " + this.getClass().getSimpleName(), "onResume");
    }


    /**
     * 沉浸式状态栏设置
     */
    protected void initImmersion() {
        hideSystemUI();
    }


    protected void hideSystemUI() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On Android P and later, content may draw into the short-edge display cutout area;
            // older versions have no such field.
            lp.layoutInDisplayCutoutMode |= WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(lp);
        // The layout flags let content extend under the bars, the hide flags remove the bars, and
        // IMMERSIVE_STICKY makes bars revealed by a swipe hide again by themselves.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }


    /**
     * Brings the status and navigation bars back while keeping the full-screen layout flags, so
     * content stays laid out under them.
     */
    private void showSystemUI() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_back:
                finish();
                break;
            case R.id.base_home:
                // No intent flags are set and this activity is not finished here.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("back", true);
                startActivity(intent);
                break;
            case R.id.base_weight:
                break;
            case R.id.base_fav:
                break;
        }
    }

    /**
     * The positive button sends the user to the app's system settings through Permissions; cancel
     * only dismisses the dialog.
     */
    protected void showToAppSettingDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.need_permissions)
                .setMessage(R.string.need_permission_for_why)
                .setPositiveButton(R.string.go_forward, (dialog, which) -> {
                    Permissions.toAppSetting(BaseActivity.this);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        //语言配置
        SPUtils util = SPUtils.getInstance("recipe");
        // Reads the saved language from the "recipe" preferences file before the activity has
        // resources, and LocalUtils builds the context the activity will use from it.
        String language = util.getString("language");
        Context context = LocalUtils.attachBaseContext(newBase, language);
        super.attachBaseContext(context);
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Keeps only the incoming uiMode and copies every other field from the base context's
        // current configuration, which is the language context attached in attachBaseContext.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void onPause() {
        super.onPause();
        L.e("base " + this.getClass().getSimpleName(), "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        L.e("base " + this.getClass().getSimpleName(), "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed from AppManager before the presenter is detached, matching the push in onCreate.
        AppManager.popActivity(this);
        if (presenter != null) {
            presenter.detachView();
        }
        L.e("base " + this.getClass().getSimpleName(), "onDestroy");
    }
}
