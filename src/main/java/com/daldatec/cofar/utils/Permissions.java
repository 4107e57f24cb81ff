package com.daldatec.cofar.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Helpers for permissions the user must grant by hand.
 */
public class Permissions {

    /**
     * Opens the system settings page of this app, where the user can grant its permissions.
     */
    public static void toAppSetting(Activity activity) {
        // The "package" URI chooses whose details page opens; here it is always this app's own
        // package.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
