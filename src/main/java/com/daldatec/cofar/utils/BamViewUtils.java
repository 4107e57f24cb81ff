package com.daldatec.cofar.utils;

import android.view.View;

/**
 * Press animation: on press the view shrinks a little, or, when tilting is enabled, leans in
 * towards the pressed edge; on release it springs back.
 */
public class BamViewUtils {
    public static final int PIVOT_CENTER = 0;
    public static final int PIVOT_LEFT = 1;
    public static final int PIVOT_TOP = 2;
    public static final int PIVOT_RIGHT = 3;
    public static final int PIVOT_BOTTOM = 4;

    private static final long DURATION = 100;
    private static final float SCALE = 0.9f;
    private static final float ANGLE = 10f;

    /**
     * Starts the press animation for a touch at (x, y) in the view.
     *
     * @param tilt whether the view leans towards the pressed edge; otherwise it only shrinks
     * @return the pivot used, to hand back to startAnimUp
     */
    public static int startAnimDown(View view, boolean tilt, float x, float y) {
        int w = view.getWidth();
        int h = view.getHeight();
        int pivot = PIVOT_CENTER;
        // A view with zero width or height, such as one not yet laid out, only shrinks, so there
        // is no division by zero.
        if (tilt && w > 0 && h > 0) {
            // The edge nearest to the touch, unless it is in the middle third of both axes.
            float dx = x / w - 0.5f;
            float dy = y / h - 0.5f;
            if (Math.abs(dx) > 1f / 6 || Math.abs(dy) > 1f / 6) {
                // On a tie the horizontal edge wins.
                if (Math.abs(dx) >= Math.abs(dy)) {
                    pivot = dx < 0 ? PIVOT_LEFT : PIVOT_RIGHT;
                } else {
                    pivot = dy < 0 ? PIVOT_TOP : PIVOT_BOTTOM;
                }
            }
        }
        // Cancels a release animation still running, so the two do not fight over the same
        // properties.
        view.animate().cancel();
        switch (pivot) {
            case PIVOT_LEFT:
                // The pivot sits on the edge opposite the touch, so the pressed side moves while
                // the far side stays in place.
                view.setPivotX(w);
                view.setPivotY(h / 2f);
                view.animate().rotationY(-ANGLE).setDuration(DURATION).start();
                break;
            case PIVOT_RIGHT:
                view.setPivotX(0);
                view.setPivotY(h / 2f);
                view.animate().rotationY(ANGLE).setDuration(DURATION).start();
                break;
            case PIVOT_TOP:
                view.setPivotX(w / 2f);
                view.setPivotY(h);
                view.animate().rotationX(ANGLE).setDuration(DURATION).start();
                break;
            case PIVOT_BOTTOM:
                view.setPivotX(w / 2f);
                view.setPivotY(0);
                view.animate().rotationX(-ANGLE).setDuration(DURATION).start();
                break;
            default:
                view.setPivotX(w / 2f);
                view.setPivotY(h / 2f);
                view.animate().scaleX(SCALE).scaleY(SCALE).setDuration(DURATION).start();
                break;
        }
        return pivot;
    }

    /**
     * Brings the view back from the press animation started with this pivot.
     */
    public static void startAnimUp(View view, int pivot) {
        view.animate().cancel();
        // Must get the pivot that startAnimDown returned. With any other value the scale or the
        // rotation is left unreset.
        if (pivot == PIVOT_CENTER) {
            view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
        } else {
            view.animate().rotationX(0f).rotationY(0f).setDuration(DURATION).start();
        }
    }
}
