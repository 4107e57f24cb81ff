package com.daldatec.cofar.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Blinking of a view, e.g. the time digits being set on the control screen.
 */
public class ViewUtils {
    private static final long BLINK_DURATION = 500;

    /**
     * Starts fading the view in and out until stopAlpha; a view that already blinks keeps its
     * animation, so repeated calls do not restart it.
     */
    public static void startAlpha(View view) {
        // Any running animation makes this return, not only an earlier blink.
        if (view.getAnimation() != null) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(1f, 0.1f);
        animation.setDuration(BLINK_DURATION);
        animation.setRepeatCount(Animation.INFINITE);
        // Reverse mode fades from 1 down to 0.1 and back, so one full blink takes 2 × 500 ms.
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    /**
     * Stops the blinking and leaves the view fully shown.
     */
    public static void stopAlpha(View view) {
        view.clearAnimation();
    }
}
