package com.daldatec.cofar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Dial the user drags to pick a whole value between min and max. The track is an open arc of
 * 270 degrees with its gap at the bottom; the progress arc and the thumb show the current value.
 * Dragging reports onDown, onChange for each new value and onUp to the listener; setCurrentValue
 * only redraws and reports nothing.
 */
public class CoreControlView extends View {
    /**
     * Canvas angles start at 3 o'clock and grow clockwise. The arc runs from 135 (bottom left)
     * over the top to 45 (bottom right), leaving the 90-degree gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;
    private static final int TRACK_COLOR = Color.parseColor("#E0E0E0");
    private static final int PROGRESS_COLOR = Color.parseColor("#F57C00");

    private int minValue = 0;
    private int maxValue = 100;
    private int currentValue = 0;
    private boolean canMove = true;
    private OnControlChangeListener listener;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float strokeWidth;
    private final float thumbRadius;

    public CoreControlView(Context context) {
        this(context, null);
    }

    public CoreControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoreControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        strokeWidth = 6 * density;
        thumbRadius = 10 * density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(TRACK_COLOR);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(PROGRESS_COLOR);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(PROGRESS_COLOR);
    }

    /**
     * currentValue is not clamped again when the range changes, here or in setMaxValue.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Shows the value, kept between min and max; the listener is not called.
     */
    public void setCurrentValue(int value) {
        currentValue = Math.max(minValue, Math.min(maxValue, value));
        invalidate();
    }

    public int getCurrentValue() {
        return currentValue;
    }

    /**
     * When false the dial ignores touches.
     */
    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public void setOnControlChangeListener(OnControlChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is inset by the thumb, so the thumb at the arc's end stays inside the view. A
        // view too small for that draws nothing.
        float radius = Math.min(cx, cy) - thumbRadius;
        if (radius <= 0) {
            return;
        }
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        float sweep = SWEEP_ANGLE * fraction();
        canvas.drawArc(arcRect, START_ANGLE, sweep, false, progressPaint);
        // The thumb sits at the end of the progress arc.
        double angle = Math.toRadians(START_ANGLE + sweep);
        canvas.drawCircle(cx + radius * (float) Math.cos(angle), cy + radius * (float) Math.sin(angle),
                thumbRadius, thumbPaint);
    }

    private float fraction() {
        // An empty or inverted range (max <= min) draws as 0 instead of dividing by zero.
        return maxValue > minValue ? (currentValue - minValue) / (float) (maxValue - minValue) : 0f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!canMove) {
                    // Returning false on down means the rest of this gesture is not sent to the
                    // view, so no onUp follows.
                    return false;
                }
                // Keeps scrolling parents from taking the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onDown();
                }
                moveTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                // If canMove turns false during a drag, moves are ignored but onUp is still
                // reported.
                if (canMove) {
                    moveTo(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Gives touch handling back to the parents once the drag ends.
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onUp();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Sets the value from the angle of the touch point around the centre; a touch in the gap
     * snaps to the nearer end. The listener hears of the value only when it changes.
     */
    private void moveTo(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        // Angle measured clockwise from the arc's start, in [0, 360). atan2 gives -180..180, so
        // +720 keeps the modulo operand positive. For example, a touch straight right of the
        // centre gives angle 0 and offset 225.
        double offset = (angle - START_ANGLE + 720) % 360;
        if (offset > SWEEP_ANGLE) {
            // The gap spans 270 to 360 and its middle is 315. Above 315 snaps to the start, and
            // 315 itself snaps to the end.
            offset = offset > (360 + SWEEP_ANGLE) / 2 ? 0 : SWEEP_ANGLE;
        }
        // For example, offset 225 with range 0..100 gives 225 / 270 × 100 = 83.3, which rounds to
        // 83.
        int value = minValue + (int) Math.round(offset / SWEEP_ANGLE * (maxValue - minValue));
        // Small moves within the same whole value trigger no redraw and no callback.
        if (value != currentValue) {
            currentValue = value;
            invalidate();
            if (listener != null) {
                listener.onChange(value);
            }
        }
    }

    public interface OnControlChangeListener {
        void onChange(int value);

        void onDown();

        void onUp();
    }
}
