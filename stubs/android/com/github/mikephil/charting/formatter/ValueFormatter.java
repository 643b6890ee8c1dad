// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by Maven Central):
// turns a value into the label text drawn on a chart.
package com.github.mikephil.charting.formatter;

public class ValueFormatter {

    public String getFormattedValue(float value) {
        return value % 1 == 0 ? String.valueOf((int) value) : String.format(java.util.Locale.US, "%.1f", value);
    }
}
