/*
 * Turns duration text such as "1H 30M" into display strings, and splits a millisecond count into
 * two-digit minute and second parts.
 */
package com.daldatec.cofar.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class TimeFormatUtils {
    public static String format(String string) {
        if(TextUtils.isEmpty(string)) return "";
        if (string.contains("H") && string.contains("M")) {
            String hour = string.substring(0, string.indexOf("H"));
            // Assumes exactly one character between "H" and the minutes: "1H 30M" gives hour "1"
            // and minute "30", 30/60 formats as ".5", and the result is "1.5 h".
            String minute = string.substring(string.indexOf("H") + 2, string.indexOf("M"));
            DecimalFormat decimalFormat = new DecimalFormat("#.0");
            int m = Integer.valueOf(minute);
            String minutes = decimalFormat.format(m / 60.0F);
            return hour + minutes + " h";
        } else if (string.contains("H")) {
            return string.replace("H", " h");
        } else if (string.contains("M")) {
            return string.replace("M", " min");
        } else {
            return string.replace("M", " min");
        }
    }

    public static String getMinuteStr(long time) {
        // Minutes are not capped at 60, so 3,725,000 ms gives "62", while 65,000 ms gives "01".
        String min = (time / 1000 / 60) + "";
        if (time / 1000 / 60 < 10) min = "0" + min;
        return min;
    }

    public static String getSecStr(long time) {
        // The remainder keeps seconds within 0 to 59, so 65,000 ms gives "05".
        String sec = (time / 1000 % 60) + "";
        if (time / 1000 % 60 < 10) sec = "0" + sec;
        return sec;
    }
}
