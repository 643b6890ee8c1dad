// Stand-in for MPAndroidChart 3.1's AxisBase (not on Maven Central).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class AxisBase extends ComponentBase {
    /** LineChart starts at the first entry, as the app's data does. */
    public float mAxisMinimum = Float.NaN;
    private int mLabelCount = 6;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private int mGridColor = 0xFF888888;
    private ValueFormatter mFormatter = new ValueFormatter();

    /** The labels are always spread evenly over the range, as with force = true. */
    public void setLabelCount(int count, boolean force) { mLabelCount = Math.max(2, count); }
    public int getLabelCount() { return mLabelCount; }
    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }
    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }
    public void setGridColor(int color) { mGridColor = color; }
    public int getGridColor() { return mGridColor; }
    public void setValueFormatter(ValueFormatter formatter) { mFormatter = formatter; }
    public ValueFormatter getValueFormatter() { return mFormatter; }
}
