// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by Maven Central):
// the chart's legend (a row of set colours and labels under the chart while enabled).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
