/*
 * Built by SportStatisticsManager from a single aggregate row. The per-mode getters read fixed
 * array slots 0 to 3, so both arrays need at least four entries.
 */
package com.lhzl.sportmodule.database.bean;

/**
 * Totals over all workouts: distances in metres (per mode: total and farthest single workout),
 * duration in seconds.
 */
public class SportStatisticsBean {
    private final int sportTimes;
    private final long distance;
    private final long calorie;
    private final long duration;
    /** Indexed by sport mode: 0 walking, 1 run, 2 cycling, 3 indoor. */
    private final long[] modeTotals;
    /**
     * The largest single-workout distance per mode, indexed like modeTotals; it is 0 for a mode
     * with no workouts because the query's CASE yields 0 there.
     */
    private final long[] modeFarthest;

    public SportStatisticsBean(int sportTimes, long distance, long calorie, long duration, long[] modeTotals, long[] modeFarthest) {
        this.sportTimes = sportTimes;
        this.distance = distance;
        this.calorie = calorie;
        this.duration = duration;
        // The arrays are kept as passed, not copied, so a caller that changes them later also
        // changes this bean.
        this.modeTotals = modeTotals;
        this.modeFarthest = modeFarthest;
    }

    public int getSportTimes() { return sportTimes; }
    public long getDistance() { return distance; }
    public long getCalorie() { return calorie; }
    public long getDuration() { return duration; }
    public long getWalkingDistance() { return modeTotals[0]; }
    public long getWalkingFarthestDistance() { return modeFarthest[0]; }
    public long getRunDistance() { return modeTotals[1]; }
    public long getRunFarthestDistance() { return modeFarthest[1]; }
    public long getCyclingDistance() { return modeTotals[2]; }
    public long getCyclingFarthestDistance() { return modeFarthest[2]; }
    public long getIndoorDistance() { return modeTotals[3]; }
    public long getIndoorFarthestDistance() { return modeFarthest[3]; }
}
