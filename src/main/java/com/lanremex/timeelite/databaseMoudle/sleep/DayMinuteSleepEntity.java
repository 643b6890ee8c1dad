package com.lanremex.timeelite.databaseMoudle.sleep;

/**
 * One sleep segment: mode 1 deep, 2 light, else awake; timeOffset is its length in minutes. A
 * night's segments are kept as JSON in DaySleepEntity.jsonDetails.
 */
public class DayMinuteSleepEntity {
    private int mode;
    private int timeOffset;

    /** For Gson. */
    public DayMinuteSleepEntity() {
    }

    public DayMinuteSleepEntity(int mode, int timeOffset) {
        this.mode = mode;
        this.timeOffset = timeOffset;
    }

    public int getMode() { return mode; }
    public int getTimeOffset() { return timeOffset; }
}
