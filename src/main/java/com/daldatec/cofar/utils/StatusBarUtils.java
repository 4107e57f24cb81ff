package com.daldatec.cofar.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Status bar helpers for screens that show the status bar over their own colour.
 */
public class StatusBarUtils {
    private static final String STATUS_VIEW_TAG = "status_bar_view";

    /**
     * Lays the window out under a transparent status bar.
     */
    public static void fullScreenAndTranslateStatusBarColor(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor has no effect while the translucent flag is set, and it needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Content is laid out under the status bar. LAYOUT_STABLE keeps the insets the same when
        // bars show or hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Puts a view of the given colour resource behind the status bar and moves the content below
     * it. Calling again (e.g. on every resume) only recolours that view.
     */
    public static void addStatusViewWithColor(Activity activity, int colorRes) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        int height = getStatusBarHeight(activity);
        // Finds the view added by an earlier call, so repeated calls never stack a second view.
        View statusView = decorView.findViewWithTag(STATUS_VIEW_TAG);
        if (statusView == null) {
            statusView = new View(activity);
            statusView.setTag(STATUS_VIEW_TAG);
            decorView.addView(statusView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        statusView.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        View content = activity.findViewById(android.R.id.content);
        // Replaces any padding the content view had on all four sides, not just the top.
        content.setPadding(0, height, 0, 0);
    }

    private static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Gives 0 when the platform dimension is missing. The coloured view then has no height,
        // and the content gets no top padding.
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
