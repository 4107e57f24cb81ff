package com.lzf.easyfloat.anim;

import android.view.View;

/**
 * Replacement for EasyFloat's AppFloatDefaultAnimator: fades the floating window in when shown.
 */
public class AppFloatDefaultAnimator {
    private static final long DURATION = 300;

    public void enter(View view) {
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(DURATION);
    }
}
