// Stand-in for MPAndroidChart 3.1's LineChart (not on Maven Central): lines, points and fill over
// the left axis, x labels below; not drawn (the app switches them off): right axis, x grid, values.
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

/**
 * The right axis is never drawn here, whatever its settings, while the library's line chart draws
 * it as long as it stays enabled, as it is by default.
 */
public class LineChart extends Chart<LineData> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public LineData getLineData() { return mData; }

    @Override
    protected void drawData(Canvas canvas) {
        // The x labels sit above the legend, which Chart draws along the bottom edge.
        float left = dp(32), right = getWidth() - dp(12), top = dp(10), bottom = getHeight() - dp(getLegend().isEnabled() ? 36 : 22);
        // The x range always comes from the entries: mAxisMinimum and the x-axis position are not
        // read, unlike the library, which honours both.
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        xMax = Math.max(xMax, xMin + 1);
        float pad = (yMax - yMin) * 0.1f + 1f;
        yMin -= pad;
        yMax += pad;
        int n = mAxisLeft.getLabelCount();
        mPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        mPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < n; i++) {
            float y = bottom - (bottom - top) * i / (n - 1);
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                mPaint.setColor(mAxisLeft.getGridColor());
                canvas.drawLine(left, y, right, y, mPaint);
            }
            mPaint.setColor(mAxisLeft.getTextColor());
            canvas.drawText(mAxisLeft.getValueFormatter().getFormattedValue(yMin + (yMax - yMin) * i / (n - 1)), left - dp(4), y + dp(3), mPaint);
        }
        n = mXAxis.getLabelCount();
        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(mXAxis.getTextColor());
        for (int i = 0; i < n; i++) {
            String label = mXAxis.getValueFormatter().getFormattedValue(xMin + (xMax - xMin) * i / (n - 1));
            // Centred under its point, but moved in so that the first and last stay inside the chart.
            float half = mPaint.measureText(label) / 2;
            canvas.drawText(label, Math.max(half, Math.min(getWidth() - half, left + (right - left) * i / (n - 1))), bottom + dp(14), mPaint);
        }
        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> values = set.getValues();
            int count = (int) Math.ceil(values.size() * mPhase);
            float[] xs = new float[count];
            float[] ys = new float[count];
            Path line = new Path();
            for (int i = 0; i < count; i++) {
                xs[i] = left + (values.get(i).getX() - xMin) / (xMax - xMin) * (right - left);
                ys[i] = bottom - (values.get(i).getY() - yMin) / (yMax - yMin) * (bottom - top);
                if (i == 0) {
                    line.moveTo(xs[i], ys[i]);
                } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    // Control points at the midpoint give a plain S-curve, while the library's
                    // cubic mode also weighs the neighbouring points by the set's cubic intensity.
                    float midX = (xs[i - 1] + xs[i]) / 2;
                    line.cubicTo(midX, ys[i - 1], midX, ys[i], xs[i], ys[i]);
                } else {
                    line.lineTo(xs[i], ys[i]);
                }
            }
            Drawable fill = set.getFillDrawable();
            if (count > 0 && set.isDrawFilledEnabled() && fill != null) {
                Path area = new Path(line);
                area.lineTo(xs[count - 1], bottom);
                area.lineTo(xs[0], bottom);
                canvas.save();
                canvas.clipPath(area);
                fill.setBounds((int) left, (int) top, (int) right, (int) bottom);
                fill.draw(canvas);
                canvas.restore();
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor(0));
            canvas.drawPath(line, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getCircleColor());
            for (int i = 0; i < count && set.isDrawCirclesEnabled(); i++) {
                // Dots have a fixed 3 dp radius here rather than the set's circle radius, as the
                // library uses.
                canvas.drawCircle(xs[i], ys[i], dp(3), mPaint);
            }
        }
    }

    @Override
    protected void collectLegend(List<Integer> colors, List<String> labels) {
        for (LineDataSet set : mData.getDataSets()) {
            colors.add(set.getColor(0));
            labels.add(set.getLabel());
        }
    }
}
