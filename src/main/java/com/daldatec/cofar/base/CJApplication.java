/*
 * Stores itself in a static field on startup, calls GreendaoBase.init and EasyFloat.init, and
 * holds one background and one UI thread poster for the whole process.
 */
package com.daldatec.cofar.base;

import android.app.Application;
import android.content.Context;

import com.lzf.easyfloat.EasyFloat;
import com.daldatec.cofar.greendb.GreendaoBase;
import com.daldatec.cofar.utils.BgThreadPoster;
import com.daldatec.cofar.utils.UIThreadPoster;

public class CJApplication extends Application {
    private static CJApplication instance;
    /**
     * Both posters are created with the application object, before onCreate runs.
     */
    private final BgThreadPoster bgPoster = new BgThreadPoster();
    private final UIThreadPoster uiPoster = new UIThreadPoster();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initDB();
        EasyFloat.init(this,false);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static CJApplication getInstance() {
        return instance;
    }

    private void initDB() {
        GreendaoBase.init(this);
    }

    public BgThreadPoster getBgPoster() {
        return bgPoster;
    }

    public UIThreadPoster getUiPoster() {
        return uiPoster;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }

}
