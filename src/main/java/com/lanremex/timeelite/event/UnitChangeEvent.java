package com.lanremex.timeelite.event;

/** Posted on EventBus when the app-wide unit system changes. */
public class UnitChangeEvent {
    private final boolean isMetric;

    public UnitChangeEvent(boolean isMetric) {
        this.isMetric = isMetric;
    }

    public boolean isMetric() {
        return isMetric;
    }
}
