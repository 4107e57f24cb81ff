package com.daldatec.cofar.utils;

import android.content.Context;

/**
 * Unit conversions on the screen density.
 */
public class Density {

    /**
     * Converts dp to pixels, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds the result. For example, 7 dp at density 1.5 is 10.5,
        // which becomes 11 px.
        return (int) (dp * density + 0.5f);
    }
}
