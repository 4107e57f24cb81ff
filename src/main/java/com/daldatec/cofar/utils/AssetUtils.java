/*
 * Opens a named file from the app's bundled assets as a stream, or hands back null if it cannot be
 * opened.
 */
package com.daldatec.cofar.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {

    public static InputStream getFileFromAssets(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        try {
            return assetManager.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
            // Callers must check for null, because the IOException is only printed and not
            // rethrown.
            return null;
        }
    }
}
