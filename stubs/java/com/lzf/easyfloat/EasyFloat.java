package com.lzf.easyfloat;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.lzf.easyfloat.anim.AppFloatDefaultAnimator;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

/**
 * Replacement for the EasyFloat library: one app-wide floating window, added to the application's
 * WindowManager as an overlay (TYPE_APPLICATION_OVERLAY, which needs the overlay permission).
 */
public class EasyFloat {
    private static Application application;
    private static View floatView;

    /**
     * Keeps the application, whose WindowManager holds the floating window.
     */
    public static void init(Application app, boolean isDebug) {
        application = app;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static boolean appFloatIsShow() {
        return floatView != null;
    }

    public static void dismissAppFloat() {
        if (floatView != null) {
            windowManager().removeView(floatView);
            floatView = null;
        }
    }

    private static WindowManager windowManager() {
        return (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
    }

    public static class Builder {
        private final Context context;
        private int x;
        private int y;
        private AppFloatDefaultAnimator animator;
        private int layoutId;
        private OnInvokeView invokeView;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            return this;
        }

        /**
         * Places the window's top left corner at x, y pixels from the screen's top left.
         */
        public Builder setLocation(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder setAppFloatAnimator(AppFloatDefaultAnimator animator) {
            this.animator = animator;
            return this;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        /**
         * Inflates the layout, hands it to the OnInvokeView and shows it in place of any window
         * shown before.
         */
        public void show() {
            dismissAppFloat();
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            if (invokeView != null) {
                invokeView.invoke(view);
            }
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.START | Gravity.TOP;
            params.x = x;
            params.y = y;
            // Adds the window with no overlay-permission check, which EasyFloat makes before
            // showing.
            windowManager().addView(view, params);
            floatView = view;
            if (animator != null) {
                animator.enter(view);
            }
        }
    }
}
