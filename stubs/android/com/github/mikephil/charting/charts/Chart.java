// Stand-in for MPAndroidChart 3.1's Chart (not on Maven Central): draws the data (or the no-data
// text) and the legend, animates the drawing in; no touch gestures.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.data.ChartData;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ComponentBase mDescription = new ComponentBase();
    private final ComponentBase mLegend = new ComponentBase();
    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = 0xFFF7BD33;
    private boolean mTouchEnabled = true;
    /** Share (0..1) of the data drawn so far while an animation runs. */
    protected float mPhase = 1f;

    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }
    protected float dp(float value) { return value * getResources().getDisplayMetrics().density; }
    public void setNoDataText(String text) { mNoDataText = text; }
    public void setNoDataTextColor(int color) { mNoDataTextColor = color; }
    public ComponentBase getDescription() { return mDescription; }
    public ComponentBase getLegend() { return mLegend; }
    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() { return mData; }
    public void clear() { setData(null); }
    public boolean isEmpty() { return mData == null || mData.getEntryCount() == 0; }

    /** A line chart reveals its lines from the left, a pie grows its slices (same for animateY). */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            mPhase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void animateY(int durationMillis) { animateX(durationMillis); }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        if (isEmpty()) {
            mPaint.setColor(mNoDataTextColor);
            mPaint.setTextSize(dp(12));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        drawData(canvas);
        if (!mLegend.isEnabled()) {
            return;
        }
        List<Integer> colors = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        collectLegend(colors, labels);
        mPaint.setTextSize(dp(mLegend.getTextSize()));
        mPaint.setTextAlign(Paint.Align.LEFT);
        float x = dp(5), y = getHeight() - dp(5);
        for (int i = 0; i < labels.size(); i++) {
            mPaint.setColor(colors.get(i));
            canvas.drawRect(x, y - dp(8), x + dp(8), y, mPaint);
            mPaint.setColor(mLegend.getTextColor());
            canvas.drawText(labels.get(i), x + dp(11), y, mPaint);
            x += dp(19) + mPaint.measureText(labels.get(i));
        }
    }

    /** Draws mData, which holds at least one entry. */
    protected abstract void drawData(Canvas canvas);

    /** Adds the colour and label of each legend entry. */
    protected abstract void collectLegend(List<Integer> colors, List<String> labels);
}
