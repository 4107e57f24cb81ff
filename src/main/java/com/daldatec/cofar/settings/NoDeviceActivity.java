package com.daldatec.cofar.settings;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import com.huawei.hms.ml.scan.HmsScan;
import com.daldatec.cofar.R;
import com.daldatec.cofar.base.BaseActivity;
import com.daldatec.cofar.login.ScanActivity;
import com.daldatec.cofar.login.TranslucentActivity;
import com.daldatec.cofar.mvp.BasePresenter;
import com.daldatec.cofar.mvp.IView;
import com.daldatec.cofar.utils.SPUtils;

/**
 * Shown while no machine is bound. Its scan button opens ScanActivity; the scanned text becomes
 * the bound device id and the app goes on to TranslucentActivity.
 */
public class NoDeviceActivity extends BaseActivity {
    /**
     * Request code for ScanActivity, checked in onActivityResult.
     */
    static final int REQUEST_CODE_SCAN = 0x01;

    /**
     * Registers this screen's scan button so clicks reach onClick below.
     */
    @Override
    protected int getActivityResId() {
        return R.layout.activity_no_device;
    }

    @Override
    protected void afterCreate() {
        findViewById(R.id.scan_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class's click handling runs first, before the scan button is checked.
        super.onClick(v);
        if (v.getId() == R.id.scan_btn) {
            startActivityForResult(new Intent(this, ScanActivity.class), REQUEST_CODE_SCAN);
        }
    }

    /**
     * Only a scan result binds the device; coming back from the scanner without one leaves this
     * screen as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK && data != null) {
            // The key must match the extra that ScanActivity puts. A missing extra gives null, and
            // then nothing is bound.
            HmsScan scan = data.getParcelableExtra("SCAN_RESULT");
            if (scan != null) {
                // The raw scanned text is stored as it is, under the same key that SettingActivity
                // shows and clears.
                SPUtils.getInstance().put("device_id", scan.getOriginalValue());
                startActivity(new Intent(this, TranslucentActivity.class));
                // Closed so that going back from TranslucentActivity does not return to this
                // screen.
                finish();
            }
        }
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
