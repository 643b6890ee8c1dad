/*
 * A View drawing a horizontal ruler: one tick per item, spaced gap apart, with every tenth index
 * taller and labelled, and a fixed orange marker at the centre for the current index. A drag
 * builds up offset, and each whole gap moves index by one, clamped to 0..lastIndex. The listener
 * is called on start, on each change and on finish without a null check, so it must be set before
 * any touch.
 */
package com.lanremex.timeelite.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A horizontal ruler over labels; the centre tick is the current item, dragging right by one gap moves to the previous one. */
public class RulerWheel extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float gap;
    private List<String> data = new ArrayList<>();
    private int index;
    private int maxIndex;
    private float offset;
    private float lastX;
    private OnWheelScrollListener listener;

    public RulerWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = 10 * getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<String> data) {
        this.data = data;
        invalidate();
    }

    /** Centres the item at index; maxIndex is the last index. */
    public void setValue(int index, int maxIndex) {
        this.maxIndex = maxIndex;
        // lastIndex reads data, so setData should come first. With empty data lastIndex is -1 and
        // the index ends at 0.
        this.index = Math.max(0, Math.min(index, lastIndex()));
        invalidate();
    }

    public void setScrollingListener(OnWheelScrollListener listener) {
        this.listener = listener;
    }

    /** Pixels of drag per item. */
    public float getGap() {
        return gap;
    }

    /**
     * The end is the smaller of maxIndex and the last data position, e.g. 300 labels with maxIndex
     * 250 stops at 250.
     */
    private int lastIndex() {
        return Math.min(maxIndex, data.size() - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                offset = 0;
                listener.onScrollingStarted(this);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag to the right gives a positive offset, which is subtracted from index
                // below, so earlier items reach the centre.
                offset += event.getX() - lastX;
                lastX = event.getX();
                int steps = (int) (offset / gap);
                if (steps != 0) {
                    offset -= steps * gap;
                    int old = index;
                    // With gap 30 px, offset 95 gives 3 steps and leaves 5, moving index 50 to 47.
                    // At index 1 it stops at 0 and the extra steps are dropped.
                    index = Math.max(0, Math.min(index - steps, lastIndex()));
                    // Called only when the index really moved, so pressing against either end
                    // reports nothing. It passes the label strings, not indexes.
                    if (old != index)
                        listener.onChanged(this, data.get(old), data.get(index));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                listener.onScrollingFinished(this);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float h = getHeight();
        // The number of gaps from the centre to an edge, plus one, so ticks just past the edge are
        // drawn as they slide in. With width 300 and gap 30, half is 6.
        int half = (int) (cx / gap) + 1;
        paint.setColor(0xFF999999);
        for (int i = Math.max(0, index - half); i <= Math.min(lastIndex(), index + half); i++) {
            float x = cx + (i - index) * gap + offset;
            // Major ticks go by absolute index, so labels stay on 0, 10, 20… wherever the ruler is
            // scrolled.
            boolean major = i % 10 == 0;
            canvas.drawLine(x, 0, x, h * (major ? 0.5f : 0.3f), paint);
            if (major)
                canvas.drawText(data.get(i), x, h * 0.8f, paint);
        }
        paint.setColor(0xFFFF7A00);
        canvas.drawRect(cx - 2, 0, cx + 2, h * 0.6f, paint);
    }

    public interface OnWheelScrollListener {
        void onScrollingStarted(RulerWheel wheel);

        void onScrollingFinished(RulerWheel wheel);

        void onChanged(RulerWheel wheel, Object oldValue, Object newValue);
    }
}
