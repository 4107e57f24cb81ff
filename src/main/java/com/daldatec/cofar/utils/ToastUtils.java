/*
 * Shows a centered toast built from the custom_toast layout, with the message placed in its
 * toast_msg text view, using the application context. Each call creates a new Toast and stores it
 * in customToast, replacing the earlier reference.
 */
package com.daldatec.cofar.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daldatec.cofar.R;
import com.daldatec.cofar.base.CJApplication;

public class ToastUtils {

    private static Toast toast;
    private static Toast customToast;

    public static void showCustomToast(String msg) {
        customToast = new Toast(CJApplication.getInstance());
        View layout = LayoutInflater.from(CJApplication.getInstance())
                .inflate(R.layout.custom_toast, null);
        customToast.setView(layout);
        customToast.setGravity(Gravity.CENTER, 0, 0);
        TextView message = layout.findViewById(R.id.toast_msg);
        message.setText(msg);
        customToast.show();
    }
}
