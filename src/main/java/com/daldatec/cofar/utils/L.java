/*
 * Wraps android.util.Log, prefixing each tag with a fixed base tag and dropping messages while
 * DEBUG is false, except er, which always logs.
 */
package com.daldatec.cofar.utils;

import android.util.Log;

public class L {
    private static boolean DEBUG = true;
    private static String TAG = "cook_debug";

    public static void e(String string) {
        if (DEBUG)
            Log.e(TAG, string);
    }

    public static void e(String tag, String string) {
        // A tag "Net" becomes "cook_debug_Net"; er joins with a double underscore instead.
        if (DEBUG)
            Log.e(TAG + "_" + tag, string);
    }

    public static void er(String tag, String string) {
        Log.e(TAG + "__" + tag, string);
    }

    public static void d(String tag, String string) {
        if (DEBUG)
            Log.d(TAG + "_" + tag, string);
    }

    public static void i(String string) {
        if (DEBUG) {
            Log.i(TAG, string);
        }
    }
}
