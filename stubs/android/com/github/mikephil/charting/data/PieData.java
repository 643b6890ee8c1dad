// Stand-in for MPAndroidChart 3.1's PieData (not on Maven Central).
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet set) { super(set); }
    public PieDataSet getDataSet() { return mDataSets.get(0); }
}
