// Stand-in for MPAndroidChart 3.1's DataSet (not on Maven Central).
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> mValues;
    private final String mLabel;
    private List<Integer> mColors = Collections.singletonList(0xFF8CEAFF);
    private boolean mDrawValues = true;

    protected DataSet(List<T> values, String label) {
        mValues = values;
        mLabel = label;
    }

    public int getEntryCount() { return mValues.size(); }
    public T getEntryForIndex(int index) { return mValues.get(index); }
    public List<T> getValues() { return mValues; }
    public String getLabel() { return mLabel; }
    public void setColor(int color) { mColors = Collections.singletonList(color); }
    public void setColors(List<Integer> colors) { mColors = new ArrayList<>(colors); }
    /** The colours repeat when there are fewer than entries. */
    public int getColor(int index) { return mColors.get(index % mColors.size()); }
    /**
     * Only stored: the stub charts never draw values, while MPAndroidChart draws them when this is
     * enabled.
     */
    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }
}
