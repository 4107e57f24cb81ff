/*
 * Runs submitted Runnables off the calling thread on a cached pool, which reuses idle threads and
 * starts new ones when all are busy.
 */
package com.daldatec.cofar.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BgThreadPoster {
    private final ExecutorService mBgExecutor;

    public BgThreadPoster() {
        mBgExecutor = Executors.newCachedThreadPool();
    }

    public void post(Runnable runnable) {
        mBgExecutor.execute(runnable);
    }
}
