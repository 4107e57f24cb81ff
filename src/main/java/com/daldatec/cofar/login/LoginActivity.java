/*
 * Signs a user in with Facebook, then uses the returned profile to log in to the app's server and
 * routes to the next screen. afterCreate registers a login callback on callbackManager, which
 * fires only because onActivityResult forwards results to it. On success a Graph request for /me
 * supplies the id, name and picture URL to loginToOurServer. That method posts a signed JSON
 * envelope through BaseApi, stores the returned payload under "user" and calls navigateToHome.
 * navigateToHome opens TranslucentActivity or NoDeviceActivity depending on whether a device_id is
 * stored, then finishes. The skip button takes the same route without logging in.
 */
package com.daldatec.cofar.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.daldatec.cofar.R;
import com.daldatec.cofar.base.BaseActivity;
import com.daldatec.cofar.bean.LoginBaseData;
import com.daldatec.cofar.net.api.BaseApi;
import com.daldatec.cofar.settings.NoDeviceActivity;
import com.daldatec.cofar.utils.JsonUtils;
import com.daldatec.cofar.utils.L;
import com.daldatec.cofar.utils.SPUtils;
import com.daldatec.cofar.utils.SignUtils;
import com.daldatec.cofar.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private static final String TAG = LoginActivity.class.getSimpleName();

    //Facebook callback
    CallbackManager callbackManager;

    //ll_ fb button
    private LinearLayout mFbLl;
    //user agreement
    private TextView mUser ;
    //privacy agreement
    private TextView mPrivacy ;
    //skip login
    private TextView mSkip;

    /**
     * This Graph path refers to the logged-in user's own profile and is combined with the fields
     * requested in getUserInfoFromFb.
     */
    private static final String ME_ENDPOINT = "/me";

    @Override
    protected void afterCreate() {
        L.e(TAG,"afterCreate");

        mFbLl = findViewById(R.id.ll_fb);
        mUser = findViewById(R.id.user_tv);
        mPrivacy = findViewById(R.id.privacy_tv);
        mSkip = findViewById(R.id.tv_skip);
        mFbLl.setOnClickListener(this);
        mUser.setOnClickListener(this);
        mPrivacy.setOnClickListener(this);
        mSkip.setOnClickListener(this);

        //Initialize the FaceBook SDK callbackManager
        callbackManager = CallbackManager.Factory.create();

        //Get feedbacks from FB
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                L.e(TAG, "AccessToken="+loginResult.getAccessToken());
                // The access token alone is not what the server login receives, so the profile
                // fetch follows before any server call.
                getUserInfoFromFb(loginResult);
            }

            @Override
            public void onCancel() {
                L.e(TAG, "onCancel");
            }

            @Override
            public void onError(FacebookException exception) {
               L.e(TAG,"exception="+exception);
                // If a token is still current after an error, logging out clears it so the next
                // tap starts a fresh login.
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                if (accessToken != null) {
                    LoginManager.getInstance().logOut();
                }
                ToastUtils.showCustomToast(getString(R.string.login_failed));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        //if click the fb
        if (v.getId() == R.id.ll_fb) {
            // This starts the SDK login flow. Its result comes back through onActivityResult to
            // the callback registered in afterCreate.
            loginWithFB();
        } else if (v.getId() == R.id.user_tv) {
            //user agreement has no action
        } else if (v.getId() == R.id.privacy_tv) {
             AgreementActivity.startAgreement(this);
        } else if (v.getId() == R.id.tv_skip) {
            //skip login
            navigateToHome();
        }
    }

    //FB Login
    private void loginWithFB() {
        //call to the android sdk to load the fb app id and fb token
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
    }

    //Use Graph API to get the user's information(name,email,user photo...)
    private void getUserInfoFromFb(LoginResult loginResult) {
        Bundle parameters = new Bundle();
        // Only picture, name and id are read from the response. Email and permissions appear only
        // in the logged JSON.
        parameters.putString("fields", "picture,name,id,email,permissions");
        if (loginResult != null) {
            // The request runs asynchronously, and the lambda handles the response whenever it
            // arrives.
            new GraphRequest(loginResult.getAccessToken(), ME_ENDPOINT, parameters, HttpMethod.GET,
                    response -> {
                        try {
                            JSONObject userJsonObject = response.getJSONObject();
                            // A response without a JSON body ends the attempt with the failure
                            // toast, and nothing is sent to the server.
                            if (userJsonObject != null) {
                                // The URL is nested under picture, then data, then url. A missing
                                // key at any level throws JSONException, which the catch below
                                // turns into a login-failed toast.
                                Uri profilePicUrl = Uri.parse(userJsonObject.getJSONObject("picture").getJSONObject("data").getString("url"));
                                String userName = userJsonObject.getString("name");
                                String userId = userJsonObject.getString("id");

                                Log.e(TAG, userJsonObject.toString());

                                //need to login our server(set signature header first)
                                loginToOurServer(userId, userName,profilePicUrl.toString());
                            } else {
                                L.er(TAG,"user info is null");
                                ToastUtils.showCustomToast(getString(R.string.login_failed));
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "e{}=" + e.toString());
                            ToastUtils.showCustomToast(getString(R.string.login_failed));
                        }

                    }).executeAsync();
        } else {
            L.er(TAG,"loginResult is null");
        }
    }

    Disposable disposable;

    //login to our server
    private void loginToOurServer(String userId, String userName, String picUrl) {
        JSONObject header = new JSONObject();
        JSONObject payload = new JSONObject();
        try {
            // A fresh messageId and timestamp are made on every call. Both are sent in the header
            // and also fed to the signature.
            String messageId = UUID.randomUUID().toString();
            Long timestamp = System.currentTimeMillis();
            header.put("messageId", messageId);
            header.put("timestamp", String.valueOf(timestamp));
            header.put("language", "en");
            header.put("signVerison", 1);
            header.put("payLoadVersion", 1);
            // The signature is built from "1", the timestamp and the messageId that the header
            // carries, so keep these values in step when editing any of them.
            header.put("sign", SignUtils.generateSignature("1", timestamp, messageId));

            // put info to payload
            payload.put("oauthId", userId);
            payload.put("name", userName);
            payload.put("headIco", picUrl);
            payload.put("loginModelType", "SingleAppLogin");
            payload.put("oPlatformName", "faceBook");
            payload.put("oPlatformAppName", "facebook");
            payload.put("appName", "cjApp");

            //put payload
            header.put("payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json"),
                header.toString());

        // The request runs on the io scheduler, and its results come back on the main thread
        // because they show toasts and start activities. The Disposable is kept so onDestroy can
        // cancel a pending login.
        disposable = BaseApi.getUserApi().login(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    LoginBaseData user = data.payload;
                    L.e(TAG, "data=" + user);
                    // The server's user payload is saved as a JSON string under "user" before
                    // navigation, so later screens can read it.
                    SPUtils.getInstance().put("user", JsonUtils.objectToString(user));
                    navigateToHome();
                }, throwable -> {
                    L.e(TAG, "thr=" + throwable.toString());
                    ToastUtils.showCustomToast(getString(R.string.login_failed));
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing a login that is still pending stops its callbacks from running after this
        // activity is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void navigateToHome() {
        // TextUtils.isEmpty treats both a missing value and an empty one as no device, which leads
        // to NoDeviceActivity. finish removes the login screen from the back stack in either case.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("device_id"))) {
            startActivity(new Intent(LoginActivity.this, TranslucentActivity.class));
        } else {
            startActivity(new Intent(LoginActivity.this, NoDeviceActivity.class));
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forwarding the SDK never delivers the login result to the registered
        // callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public LoginContract.LView createIView() {
        // The contract types are declared, but the login logic lives in this activity rather than
        // in a presenter.
        return null;
    }

    @Override
    public LoginContract.LPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getActivityResId() {
        return R.layout.activity_login;
    }
}
