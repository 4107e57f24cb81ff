package com.lzf.easyfloat.permission;

import android.content.Context;
import android.provider.Settings;

/**
 * Replacement for EasyFloat's PermissionUtils: the platform's overlay permission.
 */
public class PermissionUtils {

    public static boolean checkPermission(Context context) {
        // Unlike EasyFloat, which runs its own checks on some phone brands' systems, this stub
        // only asks the platform, and canDrawOverlays needs API 23.
        return Settings.canDrawOverlays(context);
    }
}
