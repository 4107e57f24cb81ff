package com.daldatec.cofar.settings;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.daldatec.cofar.R;
import com.daldatec.cofar.base.BaseActivity;
import com.daldatec.cofar.login.LoginActivity;
import com.daldatec.cofar.mvp.BasePresenter;
import com.daldatec.cofar.mvp.IView;
import com.daldatec.cofar.utils.SPUtils;

/**
 * Shows the bound machine and lets the user unbind it or sign out. Either way the task is
 * cleared, so the screens of the old session close, and the app goes on from the screen that
 * follows.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getActivityResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void afterCreate() {
        mToolBar.setVisibility(View.VISIBLE);
        mTitle.setText(getString(R.string.setting_title));
        TextView deviceTv = findViewById(R.id.device_id_tv);
        // Shows whatever is stored under "device_id", as written by NoDeviceActivity.
        deviceTv.setText(SPUtils.getInstance().getString("device_id"));
        findViewById(R.id.unbind_btn).setOnClickListener(this);
        findViewById(R.id.logout_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.unbind_btn:
                // The id is overwritten with an empty string, not removed, so the key still exists
                // after unbinding.
                SPUtils.getInstance().put("device_id", "");
                startNewTask(NoDeviceActivity.class);
                break;
            case R.id.logout_btn:
                // Both the stored user and the sign-in token go, as SplashActivity needs both to
                // count a login as valid.
                SPUtils.getInstance().put("user", "");
                LoginManager.getInstance().logOut();
                startNewTask(LoginActivity.class);
                break;
        }
    }

    private void startNewTask(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // CLEAR_TASK only takes effect together with NEW_TASK. It finishes every activity in the
        // task, not just this one, so back cannot return to the old session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public IView createIView() {
        return null;
    }
}
