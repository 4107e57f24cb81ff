/*
 * Shows a web page in a WebView, with a back button and a progress bar, and is opened through
 * startAgreement. afterCreate finds the views, loads URL, turns on JavaScript and DOM storage,
 * keeps every link the page follows inside the same WebView, and shows load progress in the bar
 * until it reaches 100.
 */
package com.daldatec.cofar.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldatec.cofar.R;
import com.daldatec.cofar.base.BaseActivity;
import com.daldatec.cofar.mvp.BasePresenter;
import com.daldatec.cofar.mvp.IView;

public class AgreementActivity extends BaseActivity {
    /**
     * This is a static, non-final field read on each afterCreate, so whatever value it holds
     * decides the page that every later launch opens.
     */
    static String URL = "http://www.vendor.example/en/col.jsp?id=104";

    @Override
    protected void afterCreate() {
        WebView mWeb = findViewById(R.id.load_web);
        ImageView mBack = findViewById(R.id.back);
        TextView mTitle = findViewById(R.id.title_web);
        ProgressBar web_progress = findViewById(R.id.web_progress);
        // The activity itself handles this click, and onClick finishes the screen when the back
        // view is the source.
        mBack.setOnClickListener(this);

        mWeb.loadUrl(URL);
        mTitle.setText(getString(R.string.user_privacy));
        WebSettings mWebSettings = mWeb.getSettings();
        // 设置与Js交互的权限
        mWebSettings.setJavaScriptEnabled(true);
        // 启用DOM存储
        mWebSettings.setDomStorageEnabled(true);

        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of passing the link to another app.
                view.loadUrl(url);
                return true;
            }
        });
        mWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100, and the bar hides only at 100. Any lower value
                // makes it visible and updates it again, so a new navigation brings the bar back.
                if (newProgress == 100) {
                    web_progress.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    web_progress.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    web_progress.setProgress(newProgress);//设置进度值
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * This is a static entry point for any Context. LoginActivity uses it for its privacy click.
     */
    public static void startAgreement(Context context) {
        context.startActivity(new Intent(context, AgreementActivity.class));
    }

    @Override
    public IView createIView() {
        // This screen has no MVP view or presenter, and all of its behaviour lives in its own
        // methods.
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getActivityResId() {
        return R.layout.activity_web_agreement;
    }
}
