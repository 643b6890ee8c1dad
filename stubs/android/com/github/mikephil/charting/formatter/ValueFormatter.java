// Stand-in for MPAndroidChart 3.1's ValueFormatter (not on Maven Central).
package com.github.mikephil.charting.formatter;

public class ValueFormatter {

    public String getFormattedValue(float value) { return String.valueOf(Math.round(value)); }
}
