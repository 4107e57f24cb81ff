/*
 * Builds a Context whose resources use a locale chosen from a language string. getLocale maps the
 * string to a Locale by substring checks, updateResources sets that locale on the current
 * configuration, and createConfigurationContext returns a new context built from it, which
 * attachBaseContext hands back to the caller.
 */
package com.daldatec.cofar.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class LocalUtils {
    public static Context attachBaseContext(Context context, String language) {
        return updateResources(context, language);
    }

    private static Context updateResources(Context context, String language) {
        Resources res = context.getResources();
        Locale locale = getLocale(language);
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        // On Android N and later the locale list is set as well, because resources there are
        // resolved from the whole list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(new LocaleList(locale));
        }
        return context.createConfigurationContext(config);
    }

    private static Locale getLocale(String language) {
        L.e("LocalUtils", "language:" + language);
        Locale tempLocale;
        // Checks run in order and match substrings, so the first hit wins: "zh_CN" gives Chinese,
        // and a string holding both "en" and "es" gives English. Strings that match nothing fall
        // back to the device default.
        if (language.contains("zh")) {
            tempLocale = Locale.CHINESE;
        } else if (language.contains("en")) {
            tempLocale = Locale.ENGLISH;
        } else if (language.contains("pl")) {
            tempLocale = new Locale("pl", "pl");
        } else if (language.contains("pt")) {
            tempLocale = new Locale("pt");
        } else if (language.contains("it")) {
            tempLocale = Locale.ITALIAN;
        } else if (language.contains("ES") || language.contains("es")) {
            tempLocale = new Locale("ES", "ES");
        } else if (language.contains("fr")) {
            tempLocale = Locale.FRENCH;
        } else {
            tempLocale = Locale.getDefault();
        }
        return tempLocale;
    }
}
