/*
 * Hands Runnables to the main thread's looper, either to run as soon as possible or after a delay
 * in milliseconds, so background code can update the UI.
 */
package com.daldatec.cofar.utils;

import android.os.Handler;
import android.os.Looper;

public class UIThreadPoster {
    private final Handler mMainHandler;

    public UIThreadPoster() {
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delay) {
        mMainHandler.postDelayed(runnable, delay);
    }
}
