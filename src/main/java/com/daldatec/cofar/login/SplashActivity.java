/*
 * Serves as the entry screen and picks the next one. It first makes sure the app may draw over
 * other apps. If not, a dialog sends the user to the system overlay settings, and onActivityResult
 * resumes the flow on return. Once permission is settled, checkIsLogin runs after 500 ms. A stored
 * user plus an unexpired Facebook token counts as logged in, and a stored device_id then leads to
 * TranslucentActivity, or to NoDeviceActivity if there is none. Without a valid login it opens
 * LoginActivity.
 */
package com.daldatec.cofar.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.facebook.AccessToken;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.daldatec.cofar.R;
import com.daldatec.cofar.base.BaseActivity;
import com.daldatec.cofar.base.CJApplication;
import com.daldatec.cofar.bean.db.RecipeMenu;
import com.daldatec.cofar.mvp.BasePresenter;
import com.daldatec.cofar.mvp.IView;
import com.daldatec.cofar.settings.NoDeviceActivity;
import com.daldatec.cofar.utils.JsonUtils;
import com.daldatec.cofar.utils.L;
import com.daldatec.cofar.utils.SPUtils;
import com.daldatec.cofar.utils.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SplashActivity extends BaseActivity {
    private static String TAG = SplashActivity.class.getSimpleName();
    /**
     * Request code for the overlay settings screen, matched in onActivityResult.
     */
    static final int CODE = 0x11;

    @Override
    protected int getActivityResId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void afterCreate() {
        //没有浮窗权限时先申请权限
        if (!PermissionUtils.checkPermission(this)) {
            new AlertDialog.Builder(this).setMessage(getString(R.string.float_permission_message)).setPositiveButton(getString(R.string.go_forward), (dialog, which) -> {
                // The package URI opens the overlay setting for this app directly instead of the
                // full app list.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, CODE);
            }).setNegativeButton(R.string.cancel, (dialog, which) -> ToastUtils.showCustomToast(getString(R.string.need_float_permission))).show();
        } else {
            // The delay runs on the UI poster, so the splash layout shows for half a second before
            // routing.
            CJApplication.getInstance().getUiPoster().postDelayed(this::checkIsLogin, 500);
        }
    }

    private void checkIsLogin() {
        if (isLoginValid()) {
            // A logged-in user with no bound device goes to NoDeviceActivity instead of the recipe
            // check.
            if (!TextUtils.isEmpty(SPUtils.getInstance().getString("device_id"))) {
                startActivity(new Intent(SplashActivity.this, TranslucentActivity.class));
            } else {
                startActivity(new Intent(SplashActivity.this, NoDeviceActivity.class));
            }
        } else {
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
        }
        // Finishing keeps Back from returning to the splash screen.
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 判断有无权限
        if (requestCode == CODE && PermissionUtils.checkPermission(this)) {
            L.e("777", "拥有了权限");
        } else {
            ToastUtils.showCustomToast(getString(R.string.need_float_permission));
        }
        // Routing goes on whether or not the permission was granted.
        CJApplication.getInstance().getUiPoster().postDelayed(this::checkIsLogin, 500);
    }

    /**
     * Keeps only the menu's id and version as JSON in the "recipe" preferences, with the language
     * stored beside them.
     */
    private void saveLittleMenu(RecipeMenu data) {
        RecipeMenu menu = new RecipeMenu();
        menu.setId(data.getId());
        menu.setVersion(data.getVersion());
        SPUtils.getInstance("recipe").put("menu", JsonUtils.objectToString(menu));
        SPUtils.getInstance("recipe").put("language", data.getLanguage());
    }


    private boolean isLoginValid() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        Log.e("splash", "accessToken=" + accessToken);
        if (accessToken != null) {
            Log.e("splash", "!isExpired=" + (!accessToken.isExpired()));
        }
        // All three parts must hold: a cached user string, a current token, and a token that has
        // not expired.
        return !TextUtils.isEmpty(getLocalAppUserInfo()) && accessToken != null && !accessToken.isExpired();
    }

    /*
     * 获取本地缓存的用户数据
     */
    private String getLocalAppUserInfo() {
        // An empty stored value is returned as null, so callers see one "no user" value.
        String user = SPUtils.getInstance().getString("user");
        if (TextUtils.isEmpty(user)) {
            return null;
        }
        return user;

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public IView createIView() {
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears any subscriptions added through addDispose.
        unDispose();
    }

    //管理dispose对象以及解绑操作
    protected static CompositeDisposable mCompositeDisposable;

    /**
     * The container is static, so every instance of this activity shares it. It is created lazily
     * on the first add.
     */
    public void addDispose(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * Clearing disposes every held subscription, and setting the field to null makes the next add
     * start a new container.
     */
    public void unDispose() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }
}
