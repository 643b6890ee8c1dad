// Stand-in for MPAndroidChart 3.1's YAxis (not on Maven Central).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }
}
