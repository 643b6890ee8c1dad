// Stand-in for MPAndroidChart 3.1's PieDataSet (not on Maven Central).
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private float mSliceSpace;
    private int mValueLineColor;
    private ValuePosition mYValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> values, String label) { super(values, label); }
    /** Gap between slices, in degrees here. */
    public void setSliceSpace(float space) { mSliceSpace = space; }
    public float getSliceSpace() { return mSliceSpace; }
    public void setValueLineColor(int color) { mValueLineColor = color; }
    public void setYValuePosition(ValuePosition position) { mYValuePosition = position; }
}
