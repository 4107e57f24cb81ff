/*
 * Image view that plays a press animation when touched down and a release animation on lift or
 * cancel, both through BamViewUtils; the pivot chosen at press is kept for the release.
 */
package com.daldatec.cofar.widget.animate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.daldatec.cofar.utils.BamViewUtils;

public class BamImageView extends ImageView {

    private boolean tilt = false;
    /**
     * Returned by startAnimDown from the touch point and reused by startAnimUp, so release
     * animates about the same pivot.
     */
    private int pivot = BamViewUtils.PIVOT_CENTER;

    public BamImageView(Context context) {
        super(context);
        // Clickable makes super.onTouchEvent return true on ACTION_DOWN, so later UP and CANCEL
        // events reach this view.
        setClickable(true);
    }

    public BamImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public BamImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pivot = BamViewUtils.startAnimDown(this, tilt, event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                BamViewUtils.startAnimUp(this, pivot);
                break;
        }
        // Delegating keeps normal click and pressed-state handling alongside the animation.
        return super.onTouchEvent(event);
    }
}
