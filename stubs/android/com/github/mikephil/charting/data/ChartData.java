// Stand-in for MPAndroidChart 3.1's ChartData (not on Maven Central).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {
    protected final List<T> mDataSets;
    private ValueFormatter mFormatter;
    private boolean mDrawValues = true;

    @SafeVarargs
    protected ChartData(T... sets) { mDataSets = Arrays.asList(sets); }
    public List<T> getDataSets() { return mDataSets; }
    /**
     * Only stored in this stub; MPAndroidChart's ChartData hands the draw-values flag and
     * formatter on to each of its data sets.
     */
    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }
    public void setValueFormatter(ValueFormatter formatter) { mFormatter = formatter; }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }
}
