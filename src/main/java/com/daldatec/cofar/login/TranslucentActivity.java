/*
 * Makes sure the locally stored recipe menu is current before opening the main screen. On each
 * resume it shows a loading dialog and sends the cached menu id and version to the server. If the
 * server says an update is needed, it downloads the menu and, on a background thread, wipes the
 * database and the favorite and history preferences, then stores the new menu. Otherwise, or if
 * the version check fails, it goes straight to navigate. Subscriptions are held in a static
 * CompositeDisposable that onPause and onDestroy clear.
 */
package com.daldatec.cofar.login;

import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.daldatec.cofar.R;
import com.daldatec.cofar.base.CJApplication;
import com.daldatec.cofar.bean.LoginBaseData;
import com.daldatec.cofar.bean.Update;
import com.daldatec.cofar.bean.db.RecipeMenu;
import com.daldatec.cofar.greendb.GreendaoBase;
import com.daldatec.cofar.main.MainActivity;
import com.daldatec.cofar.net.api.BaseApi;
import com.daldatec.cofar.settings.NoDeviceActivity;
import com.daldatec.cofar.utils.JsonUtils;
import com.daldatec.cofar.utils.L;
import com.daldatec.cofar.utils.SPUtils;
import com.daldatec.cofar.utils.ToastUtils;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class TranslucentActivity extends AppCompatActivity {
    private static final String TAG = TranslucentActivity.class.getSimpleName();
    //管理dispose对象以及解绑操作
    protected static CompositeDisposable mCompositeDisposable;
    /**
     * Replaced on each resume, and closed by onPause, onDestroy and navigate.
     */
    private LoadingDialog loading;

    @Override
    protected void onResume() {
        super.onResume();
        // A new dialog and version check are created on every resume, not only on first creation;
        // onPause closes and drops the ones of the last resume.
        loading = new LoadingDialog(this);
        checkRecipeUpdate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disposing stops callbacks of requests still in flight, so a paused screen gets no result
        // from them.
        loading.close();
        unDispose();
    }

    private void checkRecipeUpdate() {
        loading.setLoadingText(getString(R.string.check_recipe_version)).show();
        // A compact id-and-version record written by saveLittleMenu after the last download.
        RecipeMenu recipeMenu = JsonUtils.stringToObject(SPUtils.getInstance("recipe").getString("menu"), RecipeMenu.class);
        String deviceId = SPUtils.getInstance().getString("device_id");
        String user = SPUtils.getInstance().getString("user");
        // The token is null when no user is stored or the stored JSON does not parse.
        String accessToken = JsonUtils.stringToObject(user, LoginBaseData.class) != null ? JsonUtils.stringToObject(user, LoginBaseData.class).accessToken : null;
        // With no cached menu, version "0" is sent so the server compares against a blank state.
        if (recipeMenu == null) {
            recipeMenu = new RecipeMenu();
            recipeMenu.setId("INF");
            recipeMenu.setVersion("0");
        }
        addDispose(BaseApi.getDeviceApi().checkMenuVersion(recipeMenu.getVersion(), recipeMenu.getId(), deviceId, accessToken, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null) {
                        Update updateData = result.getData();
                        // needUpdate true leads to a download, and a missing or false flag keeps
                        // the current menu.
                        if (updateData != null && updateData.needUpdate) {
                            loadRecipeInfo();
                        } else {
                            navigate();
                        }
                    }
                }, throwable -> {
                    // A failed version check does not block the user; the app goes on with
                    // whatever menu is stored.
                    L.er(TAG, "throwable" + throwable.toString());
                    L.e(TAG, "checkRecipeUpdate failed go forward main");
                    navigate();
                })
        );
    }

    private void loadRecipeInfo() {
        // Only the texts change, because the dialog shown by checkRecipeUpdate is still open.
        loading.setLoadingText(getString(R.string.loading_recipe_menu)).setSuccessText(getString(R.string.loading_recipe_success));
        String deviceId = SPUtils.getInstance().getString("device_id");
        // Without a device id no request is sent and the method returns.
        if (TextUtils.isEmpty(deviceId)) {
            L.er(TAG, "deviceId is empty");
            return;
        }
        String accessToken = "";
        String user = SPUtils.getInstance().getString("user");
        if (!TextUtils.isEmpty(user)) {
            accessToken = JsonUtils.stringToObject(user, LoginBaseData.class).accessToken;
        }
        addDispose(BaseApi.getDeviceApi().getRecipeMenu("1", deviceId, accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A non-zero error code or null data fails like a failed download.
                    if (result.getErrorCode() == 0 && result.getData() != null) {
                        RecipeMenu data = result.getData();
                        // The database and preference writes run on the background poster.
                        // Deleting the whole database and clearing favorites and history first
                        // means none of the old menu's data stays beside the new one.
                        CJApplication.getInstance().getBgPoster().post(() -> {
                            GreendaoBase.getInstance().deleteDataBase(TranslucentActivity.this);

                            SPUtils.getInstance("favorite").clear();
                            SPUtils.getInstance("history").clear();

                            GreendaoBase.getInstance().insertOrReplace(data);
                            // Saving the new id and version makes the next version check compare
                            // against this download.
                            saveLittleMenu(data);
                            // Dialog updates and activity starts must happen on the main thread,
                            // so control goes back through the UI poster.
                            CJApplication.getInstance().getUiPoster().post(() -> {
                                loading.loadSuccess();
                                navigate();
                            });
                        });
                    } else {
                        ToastUtils.showCustomToast(getString(R.string.net_error));
                        // A server error or empty payload ends this screen without navigating
                        // anywhere.
                        finish();
                    }
                }, throwable -> {
                    L.e(TAG, "loadRecipeInfo failed finish this activity");
                    CJApplication.getInstance().getUiPoster().post(() -> ToastUtils.showCustomToast(getString(R.string.net_error)));
                    // The stack trace is printed into a string so the whole trace goes through the
                    // app logger.
                    ByteArrayOutputStream ous = new ByteArrayOutputStream();
                    PrintStream ps = new PrintStream(ous);
                    throwable.printStackTrace(ps);
                    String err = ous.toString();
                    L.e(TAG, err);
                    finish();
                }));
    }

    /**
     * 跳转首页或者绑定机器页面
     */
    public void navigate() {
        // The device id is read again here, so a binding made meanwhile is taken into account.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("device_id"))) {
            startActivity(new Intent(this, NoDeviceActivity.class));
        } else {
            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
        }
        // The dialog is closed before finishing so it is not left attached to a finished activity.
        loading.close();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loading.close();
        unDispose();
    }

    /**
     * Stores only id and version, not the full menu, with the language kept under its own key.
     */
    private void saveLittleMenu(RecipeMenu data) {
        RecipeMenu menu = new RecipeMenu();
        menu.setId(data.getId());
        menu.setVersion(data.getVersion());
        SPUtils.getInstance("recipe").put("menu", JsonUtils.objectToString(menu));
        SPUtils.getInstance("recipe").put("language", data.getLanguage());
    }

    /**
     * The container is static, so every instance of this activity shares it. It is created on
     * first use.
     */
    public void addDispose(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * After clearing, the field is set to null so a later resume starts with a new container.
     */
    public void unDispose() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }
}
