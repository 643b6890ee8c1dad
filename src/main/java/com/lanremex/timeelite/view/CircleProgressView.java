package com.lanremex.timeelite.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring showing progress against an aim (today's steps against the step target): a grey track
 * and, from the top clockwise, an orange arc for the share reached (full at or past the aim).
 */
public class CircleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int aim;
    private int progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setData(int aim, int progress) {
        this.aim = aim;
        this.progress = progress;
        invalidate();
    }

    public int getAim() {
        return aim;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * The share of the aim reached, 0..1; 0 while the aim is not positive.
     */
    public float getRatio() {
        return aim <= 0 ? 0f : Math.min(1f, Math.max(0, progress) / (float) aim);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 8 * getResources().getDisplayMetrics().density;
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f, top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#33FFFFFF"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#FF8A3D"));
        canvas.drawArc(oval, -90, 360 * getRatio(), false, paint);
    }
}
