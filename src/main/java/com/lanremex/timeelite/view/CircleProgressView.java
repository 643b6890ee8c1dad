package com.lanremex.timeelite.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring of progress against an aim: a grey track and, clockwise from the top, the share reached. */
public class CircleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int aim;
    private int progress;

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

    /** The share of the aim reached, 0..1 (0 while the aim is not positive). */
    public float getRatio() {
        return aim <= 0 ? 0f : Math.min(1f, Math.max(0, progress) / (float) aim);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 8 * getResources().getDisplayMetrics().density;
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f, top = (getHeight() - size) / 2f;
        RectF oval = new RectF(left, top, left + size, top + size);
        paint.setStrokeWidth(stroke);
        paint.setColor(0x33FFFFFF);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFFFF8A3D);
        canvas.drawArc(oval, -90, 360 * getRatio(), false, paint);
    }
}
