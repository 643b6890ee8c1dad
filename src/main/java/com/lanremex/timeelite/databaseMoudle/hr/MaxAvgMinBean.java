package com.lanremex.timeelite.databaseMoudle.hr;

/** Highest, rounded average and lowest bpm of a day; all 0 when it has no readings. */
public class MaxAvgMinBean {
    private final int max;
    private final int avg;
    private final int min;

    public MaxAvgMinBean(int max, int avg, int min) {
        this.max = max;
        this.avg = avg;
        this.min = min;
    }

    public int getMax() { return max; }
    public int getAvg() { return avg; }
    public int getMin() { return min; }
}
