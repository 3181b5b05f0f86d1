// Stand-in for the DoubleHeadedDragonBar library (not served): a bar with two thumbs; on release it
// reports both positions in percent (0-100), and it labels them with the callback's text.
package cn.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DoubleHeadedDragonBar extends View {

    public interface DhdBarCallBack {
        void onEndTouch(float leftPercent, float rightPercent);

        String getMinMaxString(int min, int max);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float left = 0, right = 100;
    private boolean movingLeft;
    private DhdBarCallBack callBack;

    public DoubleHeadedDragonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(DhdBarCallBack callBack) {
        this.callBack = callBack;
    }

    private float percentAt(float x) {
        float radius = getHeight() / 4f;
        return Math.max(0, Math.min(100, (x - radius) * 100 / (getWidth() - 2 * radius)));
    }

    private float xOf(float percent) {
        float radius = getHeight() / 4f;
        return radius + percent * (getWidth() - 2 * radius) / 100;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float p = percentAt(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                movingLeft = Math.abs(p - left) < Math.abs(p - right) || (p < left);
                // fall through: the touched thumb jumps to the finger
            case MotionEvent.ACTION_MOVE:
                if (movingLeft) {
                    left = Math.min(p, right);
                } else {
                    right = Math.max(p, left);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (callBack != null) {
                    callBack.onEndTouch(left, right);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float radius = getHeight() / 4f;
        paint.setStrokeWidth(radius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius, cy, getWidth() - radius, cy, paint);
        paint.setColor(Color.rgb(0xF5, 0x7C, 0x00));
        canvas.drawLine(xOf(left), cy, xOf(right), cy, paint);
        canvas.drawCircle(xOf(left), cy, radius, paint);
        canvas.drawCircle(xOf(right), cy, radius, paint);
        if (callBack != null) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(radius);
            canvas.drawText(callBack.getMinMaxString((int) left, (int) right), radius, radius, paint);
        }
    }
}
