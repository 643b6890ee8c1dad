// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by Maven Central):
// draws each data set as a line (straight or cubic) with its points, fill and axes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends Chart<LineData> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float left = dp(32), right = getWidth() - dp(mAxisRight.isEnabled() ? 32 : 12);
        float top = dp(10), bottom = getHeight() - dp(22);
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (!Float.isNaN(mXAxis.mAxisMinimum)) {
            xMin = Math.min(xMin, mXAxis.mAxisMinimum);
        }
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        float pad = (yMax - yMin) * 0.1f + 1f;
        yMin -= pad;
        yMax += pad;
        mPaint.setStyle(Paint.Style.FILL);
        // y axes: evenly spaced labels (and grid lines) from yMin to yMax
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) {
                continue;
            }
            boolean isLeft = axis == mAxisLeft;
            int n = axis.getLabelCount();
            mPaint.setTextSize(dp(axis.getTextSize()));
            mPaint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
            for (int i = 0; i < n; i++) {
                float y = bottom - (bottom - top) * i / (n - 1);
                if (axis.isDrawGridLinesEnabled()) {
                    mPaint.setColor(axis.getGridColor());
                    canvas.drawLine(left, y, right, y, mPaint);
                }
                mPaint.setColor(axis.getTextColor());
                String label = axis.getValueFormatter().getFormattedValue(yMin + (yMax - yMin) * i / (n - 1));
                canvas.drawText(label, isLeft ? left - dp(4) : right + dp(4), y + dp(3), mPaint);
            }
        }
        // x axis: labels at evenly spaced positions between xMin and xMax
        if (mXAxis.isEnabled()) {
            int n = mXAxis.getLabelCount();
            mPaint.setTextSize(dp(mXAxis.getTextSize()));
            mPaint.setTextAlign(Paint.Align.CENTER);
            float labelY = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? top + dp(10) : bottom + dp(14);
            for (int i = 0; i < n; i++) {
                float x = left + (right - left) * i / (n - 1);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    mPaint.setColor(mXAxis.getGridColor());
                    canvas.drawLine(x, top, x, bottom, mPaint);
                }
                mPaint.setColor(mXAxis.getTextColor());
                canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(xMin + (xMax - xMin) * i / (n - 1)), x, labelY, mPaint);
            }
        }
        for (LineDataSet set : mData.getDataSets()) {
            drawSet(canvas, set, left, right, top, bottom, xMin, xMax, yMin, yMax);
        }
    }

    private void drawSet(Canvas canvas, LineDataSet set, float left, float right, float top, float bottom,
                         float xMin, float xMax, float yMin, float yMax) {
        List<Entry> values = set.getValues();
        int count = (int) Math.ceil(values.size() * mPhaseX);
        if (count == 0) {
            return;
        }
        float[] xs = new float[count];
        float[] ys = new float[count];
        Path line = new Path();
        for (int i = 0; i < count; i++) {
            xs[i] = left + (values.get(i).getX() - xMin) / (xMax - xMin) * (right - left);
            ys[i] = bottom - (values.get(i).getY() - yMin) / (yMax - yMin) * (bottom - top) * mPhaseY;
            if (i == 0) {
                line.moveTo(xs[i], ys[i]);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float midX = (xs[i - 1] + xs[i]) / 2;
                line.cubicTo(midX, ys[i - 1], midX, ys[i], xs[i], ys[i]);
            } else {
                line.lineTo(xs[i], ys[i]);
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(xs[count - 1], bottom);
            fill.lineTo(xs[0], bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(0));
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        mPaint.setColor(set.getColor(0));
        canvas.drawPath(line, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0f);
        for (int i = 0; i < count; i++) {
            if (set.isDrawCirclesEnabled()) {
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(xs[i], ys[i], dp(3), mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(0xFFFFFFFF);
                    canvas.drawCircle(xs[i], ys[i], dp(1.5f), mPaint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                mPaint.setColor(set.getColor(0));
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mData.getValueFormatter().getFormattedValue(values.get(i).getY()), xs[i], ys[i] - dp(5), mPaint);
            }
        }
    }

    @Override
    protected void collectLegend(List<Integer> colors, List<String> labels) {
        for (LineDataSet set : mData.getDataSets()) {
            colors.add(set.getColor(0));
            labels.add(set.getLabel() == null ? "" : set.getLabel());
        }
    }
}
