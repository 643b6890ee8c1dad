// Stand-in for MPAndroidChart 3.1's PercentFormatter (not on Maven Central); the stand-in PieChart
// draws no slice values, so it formats nothing itself.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

public class PercentFormatter extends ValueFormatter {

    public PercentFormatter(PieChart chart) {
    }
}
