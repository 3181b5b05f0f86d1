/*
 * Draws a yellow outlined rectangle that one finger can drag or resize from its lower right
 * corner, and keeps it inside the view. onSizeChanged seeds the four corner floats once,
 * onTouchEvent changes them and onDraw paints them. getCutArr hands them out in view pixels, so a
 * caller that works in video pixels must scale them by its own ratio.
 */
package com.talvebex.clip.Video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A rectangle over the video that a finger moves (inside it) or resizes (at its lower right
 * corner). It starts over the middle half of the view.
 */
public class CutView extends View {
    /**
     * CORNER is the half-size of the square grab zone around the lower right corner. MIN keeps the
     * rectangle at least 32 px wide and high while it is resized.
     */
    private static final float CORNER = 48, MIN = 32;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * x1 = -1 marks that the view is not laid out yet. Once the corners are seeded, later size
     * changes leave the rectangle where it is.
     */
    private float x1 = -1, y1, x2, y2;
    private float lastX, lastY;
    private boolean resizing;

    public CutView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.YELLOW);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 320x240 view seeds the rectangle (80,60)-(240,180).
        if (x1 < 0) {
            x1 = w / 4f;
            y1 = h / 4f;
            x2 = w * 3 / 4f;
            y2 = h * 3 / 4f;
        }
    }

    /** {x1, y1, x2, y2}: the rectangle's corners in the view's pixels. */
    public float[] getCutArr() {
        return new float[]{x1, y1, x2, y2};
    }

    public int getRectWidth() {
        return getWidth();
    }

    public int getRectHeight() {
        return getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down within 48 px of (x2,y2) on both axes starts a resize. Any other down
                // inside the rectangle starts a move.
                resizing = Math.abs(x - x2) < CORNER && Math.abs(y - y2) < CORNER;
                if (!resizing && (x < x1 || x > x2 || y < y1 || y > y2)) {
                    // Returning false for a touch outside the rectangle declines the whole
                    // gesture, so its moves never reach this view.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX, dy = y - lastY;
                if (resizing) {
                    x2 = Math.max(x1 + MIN, Math.min(getWidth(), x2 + dx));
                    y2 = Math.max(y1 + MIN, Math.min(getHeight(), y2 + dy));
                } else {
                    // The step is clamped, not the corners, so the size is kept. In a 320x240
                    // view, a drag of -100 from (80,60)-(240,180) becomes -80, giving
                    // (0,0)-(160,120).
                    dx = Math.max(-x1, Math.min(getWidth() - x2, dx));
                    dy = Math.max(-y1, Math.min(getHeight() - y2, dy));
                    x1 += dx;
                    x2 += dx;
                    y1 += dy;
                    y2 += dy;
                }
                invalidate();
                break;
        }
        // These are recorded on every action, so the first move measures from the down position.
        lastX = x;
        lastY = y;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(x1, y1, x2, y2, paint);
    }
}
