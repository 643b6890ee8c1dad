package com.lanremex.timeelite.databaseMoudle.sleep;

/**
 * One sleep segment of a night: mode 1 deep, 2 light, anything else awake; timeOffset is the
 * segment's length in minutes. A night's segments are kept as JSON in DaySleepEntity.jsonDetails.
 */
public class DayMinuteSleepEntity {
    private int mode;
    private int timeOffset;

    public DayMinuteSleepEntity() {
    }

    public DayMinuteSleepEntity(int mode, int timeOffset) {
        this.mode = mode;
        this.timeOffset = timeOffset;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
    }
}
