// Stand-in for MPAndroidChart 3.1's LineData (not on Maven Central).
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {

    public LineData(LineDataSet... sets) { super(sets); }
}
