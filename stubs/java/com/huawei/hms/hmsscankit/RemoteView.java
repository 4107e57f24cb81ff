package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.huawei.hms.ml.scan.HmsScan;

/**
 * Stand-in for the Huawei scan kit's RemoteView, the camera view that reads codes. It reads no
 * camera: a run or a test hands it the text a camera would have read through {@link #scan(String)},
 * and it reports an HmsScan of that text to the result callback. The light is only a flag.
 */
public class RemoteView extends View {
    private OnResultCallback resultCallback;
    private boolean lightOn;

    public RemoteView(Context context) {
        super(context);
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.resultCallback = callback;
    }

    /**
     * Plays the camera reading a code with the given text.
     */
    public void scan(String text) {
        if (resultCallback != null) {
            resultCallback.onResult(new HmsScan[]{new HmsScan(text)});
        }
    }

    public boolean getLightStatus() {
        return lightOn;
    }

    public void switchLight() {
        lightOn = !lightOn;
    }

    /**
     * Empty: no camera opens, unlike the kit's view.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /**
     * Releases the camera in the real view; here it drops the callback, so no result follows.
     */
    public void onDestroy() {
        resultCallback = null;
    }

    public interface OnResultCallback {
        void onResult(HmsScan[] result);
    }

    public static class Builder {
        private Activity context;

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        /**
         * The area of the preview where codes are read; there is no preview here.
         */
        public Builder setBoundingBox(Rect rect) {
            return this;
        }

        /**
         * Ignored: any text is reported, whatever format is asked for.
         */
        public Builder setFormat(int format) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context);
        }
    }
}
