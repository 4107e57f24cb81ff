package com.xiasuhuei321.loadingdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Replacement for the xiasuhuei321 LoadingDialog: a dialog with a spinner and the loading text,
 * which turns to the success text on {@link #loadSuccess()}.
 */
public class LoadingDialog {
    private final Dialog dialog;
    private final ProgressBar progressBar;
    private final TextView textView;
    private String successText;

    public LoadingDialog(Context context) {
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(progressBar);
        layout.addView(textView);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
    }

    public LoadingDialog setLoadingText(String text) {
        textView.setText(text);
        return this;
    }

    public LoadingDialog setSuccessText(String text) {
        successText = text;
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Stops the spinner and shows the success text; the dialog stays until {@link #close()}.
     */
    public void loadSuccess() {
        progressBar.setVisibility(View.GONE);
        textView.setText(successText);
    }

    public void close() {
        dialog.dismiss();
    }
}
