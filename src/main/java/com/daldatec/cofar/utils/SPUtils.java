/*
 * Keeps one wrapper per SharedPreferences file name and offers typed reads and writes on it.
 * getInstance turns a null or whitespace-only name into "app", then looks the wrapper up in a
 * static map under a double-checked lock, so each name is opened once. Reads return fixed defaults
 * for missing keys.
 */
package com.daldatec.cofar.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.daldatec.cofar.base.CJApplication;

import java.util.HashMap;
import java.util.Map;

public class SPUtils {

    private SharedPreferences sp;

    private SPUtils(String spName) {
        // Opens the file through the application context in private mode.
        sp = CJApplication.getInstance().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(String spName) {
        if (isSpace(spName)) spName = "app";
        SPUtils spUtils = SP_UTILS_MAP.get(spName);
        if (spUtils == null) {
            synchronized (SPUtils.class) {
                // The second lookup inside the lock stops two threads that both missed the first
                // check from creating two wrappers for one name.
                spUtils = SP_UTILS_MAP.get(spName);
                if (spUtils == null) {
                    spUtils = new SPUtils(spName);
                    SP_UTILS_MAP.put(spName, spUtils);
                }
            }
        }
        return spUtils;
    }

    public static SPUtils getInstance() {
        return getInstance(null);
    }

    public void clear() {
        sp.edit().clear().apply();
    }

    public void put(final String key, final String value) {
        put(key, value, false);
    }

    public void put(final String key, final String value, final boolean isCommit) {
        // commit writes synchronously and blocks until done; apply queues the write to disk and
        // returns at once.
        if (isCommit) {
            sp.edit().putString(key, value).commit();
        } else {
            sp.edit().putString(key, value).apply();
        }
    }

    public int getInt(String key) {
        // A missing key reads as -1, so a stored -1 cannot be told apart from an absent value.
        return sp.getInt(key, -1);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(final String key, final String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void put(final String key, final boolean value) {
        put(key, value, false);
    }

    public void put(final String key, final boolean value, final boolean isCommit) {
        if (isCommit) {
            sp.edit().putBoolean(key, value).commit();
        } else {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public boolean getBoolean(final String key) {
        return sp.getBoolean(key, false);
    }

    /**
     * Keyed by the normalized file name; entries are never removed, so each wrapper lives as long
     * as the process.
     */
    private static final Map<String, SPUtils> SP_UTILS_MAP = new HashMap<>();

    /**
     * Treats null, "" and whitespace-only strings as blank; "  " is blank but " a" is not.
     */
    private static boolean isSpace(final String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static final String USER_INFO = "user";
    public static final String MENU = "menu";
    /**
     * MENU_LANGUAGE and LANGUAGE share the value "language", so both refer to the same key or
     * file.
     */
    public static final String MENU_LANGUAGE = "language";
    public static final String RECIPE_MENU = "recipe";
    public static final String FAV_IDS = "fav_ids";
    public static final String ADD_IDS = "add_ids";
    public static final String DEVICE_ID = "device_id";
    public static final String DEVICE_SN = "device_sn";
    public static final String FAVORITE = "favorite";
    public static final String HISTORY = "history";
    public static final String LANGUAGE = "language";
    public static final String HIS_ID = "his_id";
    public static final String LANG_ID = "lang_id";

}
