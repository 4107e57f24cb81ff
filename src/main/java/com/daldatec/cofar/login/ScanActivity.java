/*
 * Shows a camera barcode scanner limited to a square in the middle of the screen and returns the
 * first non-empty result to the activity that started it. afterCreate builds the scanner view,
 * attaches it to the layout, and wires the back and flashlight buttons. A scan line image moves up
 * and down over the scan area while scanning runs. A valid result goes back under the extra key
 * "SCAN_RESULT" with RESULT_OK, and the activity finishes. Each lifecycle callback is passed on to
 * remoteView, so remoteView must already be built by afterCreate when onStart runs.
 */
package com.daldatec.cofar.login;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.daldatec.cofar.R;
import com.daldatec.cofar.base.BaseActivity;
import com.daldatec.cofar.mvp.BasePresenter;
import com.daldatec.cofar.mvp.IView;

public class ScanActivity extends BaseActivity {

    private RemoteView remoteView;
    private FrameLayout frameLayout;
    private ImageView flushBtn;
    private ImageView backBtn;
    /**
     * Side of the scan square in dp; it is multiplied by the screen density before it becomes
     * pixels.
     */
    final int SCAN_FRAME_SIZE = 240;
    int mScreenWidth;
    int mScreenHeight;
    /**
     * Flash icons: index 0 is shown after the light is switched on, index 1 after it is switched
     * off.
     */
    private int[] img = {R.drawable.flashlight_on, R.drawable.flashlight_off};

    private Animation mTop2Bottom;//从上到下移动动画
    private Animation mBottom2Top;//从下到上移动动画
    private ImageView imgBtn;

    @Override
    protected int getActivityResId() {
        return R.layout.scan_in_app;
    }

    @Override
    protected void afterCreate() {
        frameLayout = findViewById(R.id.rim);
        initAnimation();
        // Get screen density to calculate viewfinder's rect
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        // Get screen width and height
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;

        // The cast truncates toward zero: at density 2.625 the square is 240 * 2.625 = 630 px
        // wide.
        int scanFrameSize = (int) (SCAN_FRAME_SIZE * density);
        // Set scanning area (optional)
        Rect rect = new Rect();
        // A square of scanFrameSize in the middle of the screen: on a 1080x1920 screen at density 3
        // it spans left 180, right 900, top 600, bottom 1320.
        rect.left = mScreenWidth / 2 - scanFrameSize / 2;
        rect.right = mScreenWidth / 2 + scanFrameSize / 2;
        rect.top = mScreenHeight / 2 - scanFrameSize / 2;
        rect.bottom = mScreenHeight / 2 + scanFrameSize / 2;
        // ALL_SCAN_TYPE accepts every format the kit supports, and the bounding box limits
        // decoding to the centred square.
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(HmsScan.ALL_SCAN_TYPE).build();
        flushBtn = findViewById(R.id.flush_btn);


        // Subscribe to the scanning result callback event.
        remoteView.setOnResultCallback(result -> {
            //Check the result.
            if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                Intent intent = new Intent();
                // The caller must read the HmsScan back under this same key.
                intent.putExtra("SCAN_RESULT", result[0]);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Load the customized view to the activity.
        remoteView.onCreate(null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The scanner fills the whole R.id.rim container, and the visible frame and scan line come
        // from the layout.
        frameLayout.addView(remoteView, params);
        setBackOperation();
        setFlashOperation();
    }

    //扫描动画效果
    private void initAnimation() {
        ImageView mIvScan = findViewById(R.id.scan_area);
        // Only the Y axis moves, from the top of the parent to 60% of its height, so the line
        // sweeps the upper part of the scan area.
        mTop2Bottom = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0.6f);
        mBottom2Top = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_PARENT, 0.6f,
                Animation.RELATIVE_TO_PARENT, 0);
        // The endless loop comes from the two end listeners, each of which starts the other
        // animation. Fill-after keeps the line at its end point between the two halves.
        mBottom2Top.setRepeatMode(Animation.RESTART);
        mBottom2Top.setInterpolator(new LinearInterpolator());
        mBottom2Top.setDuration(2500);
        mBottom2Top.setFillEnabled(true);// 使其可以填充效果从而不回到原地方
        mBottom2Top.setFillAfter(true);// 不回到起始位置
        //动画监听
        mBottom2Top.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //开启下移动画
                mIvScan.startAnimation(mTop2Bottom);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mTop2Bottom.setRepeatMode(Animation.RESTART);
        mTop2Bottom.setInterpolator(new LinearInterpolator());
        mTop2Bottom.setDuration(2500);
        mTop2Bottom.setFillEnabled(true);// 使其可以填充效果从而不回到原地方
        mTop2Bottom.setFillAfter(true);// 不回到起始位置
        //动画监听
        mTop2Bottom.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //开启上移动画
                mIvScan.startAnimation(mBottom2Top);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Starts the first downward half, and the listeners keep the loop going after that.
        mIvScan.startAnimation(mTop2Bottom);
    }

    private void setBackOperation() {
        backBtn = findViewById(R.id.back_img);
        backBtn.setOnClickListener(v -> finish());
    }

    //flush 控制
    private void setFlashOperation() {
        flushBtn.setOnClickListener(v -> {
            // getLightStatus reports the light state before the toggle, so the icon set here shows
            // the state after switchLight.
            if (remoteView.getLightStatus()) {
                remoteView.switchLight();
                flushBtn.setImageResource(img[1]);
            } else {
                remoteView.switchLight();
                flushBtn.setImageResource(img[0]);
            }
        });
    }


    @Override
    public BasePresenter createPresenter() {
        // This screen uses no presenter or view interface, so both factories return null.
        return null;
    }

    @Override
    public IView createIView() {
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        remoteView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        remoteView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        remoteView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        remoteView.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        remoteView.onStop();
    }
}
