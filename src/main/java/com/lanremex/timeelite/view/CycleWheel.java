/*
 * A View that shows five numbers of a cyclic range stacked vertically, with the current one
 * centred, larger and orange, and a kg or lb label beside it. A drag builds up offset. Each full
 * itemHeight moves value by one through wrap(), and the leftover fraction shifts the drawn rows
 * until release resets it to zero.
 */
package com.lanremex.timeelite.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanremex.timeelite.R;

/** A vertical number wheel from min to max, wrapping at both ends; dragging up one item height gives the next number. */
public class CycleWheel extends View {
    private static final int VISIBLE = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private boolean metric = true;
    private int min;
    private int max;
    private int value;
    private float offset;
    private float lastY;

    public CycleWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 40 dp in pixels, e.g. 120 px at density 3.
        itemHeight = 40 * getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMetric(boolean metric) {
        this.metric = metric;
        invalidate();
    }

    /** The range and the current number (kept inside it). */
    public void setValue(int min, int max, int current) {
        this.min = min;
        this.max = max;
        // Out-of-range input is clamped: setValue(0, 59, 75) stores 59.
        this.value = Math.max(min, Math.min(current, max));
        invalidate();
    }

    public int getCurrValue() {
        return value;
    }

    /** Pixels of drag per number. */
    public float getItemHeight() {
        return itemHeight;
    }

    /**
     * Java's % keeps the sign of the dividend, hence the double modulo. With min 1 and max 10,
     * wrap(11) = 1 and wrap(0) = 1 + (-1 % 10 + 10) % 10 = 10. It needs max >= min, since a range
     * of zero divides by zero.
     */
    private int wrap(int v) {
        int range = max - min + 1;
        return min + ((v - min) % range + range) % range;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                offset = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // An upward drag lowers y, so offset grows and the number increases.
                offset += lastY - event.getY();
                lastY = event.getY();
                // The cast truncates toward zero, so the remainder keeps its sign: offset 130 with
                // itemHeight 40 gives 3 steps and leaves 10.
                int steps = (int) (offset / itemHeight);
                if (steps != 0) {
                    offset -= steps * itemHeight;
                    value = wrap(value + steps);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float size = itemHeight * 0.5f;
        for (int i = -VISIBLE / 2; i <= VISIBLE / 2; i++) {
            paint.setTextSize(i == 0 ? size * 1.3f : size);
            paint.setColor(i == 0 ? 0xFFFF7A00 : 0x88999999);
            // Rows sit itemHeight apart around the centre; subtracting offset slides them with the
            // finger, and size / 2 lowers the baseline to roughly centre each number.
            canvas.drawText(String.valueOf(wrap(value + i)), cx, cy + i * itemHeight - offset + size / 2, paint);
        }
        paint.setTextSize(size * 0.7f);
        canvas.drawText(getContext().getString(metric ? R.string.kg_text : R.string.unit_lb), cx + itemHeight * 1.5f, cy + size / 2, paint);
    }
}
