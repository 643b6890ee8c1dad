package com.lhzl.sportmodule.database.bean;

/**
 * Totals over all workouts: distances in metres (total and farthest single workout per mode),
 * the number of workouts, calories and duration in seconds.
 */
public class SportStatisticsBean {
    private int sportTimes;
    private long distance;
    private long calorie;
    private long duration;
    private long walkingDistance;
    private long walkingFarthestDistance;
    private long runDistance;
    private long runFarthestDistance;
    private long cyclingDistance;
    private long cyclingFarthestDistance;
    private long indoorDistance;
    private long indoorFarthestDistance;

    public SportStatisticsBean(int sportTimes, long distance, long calorie, long duration, long[] modeTotals, long[] modeFarthest) {
        this.sportTimes = sportTimes;
        this.distance = distance;
        this.calorie = calorie;
        this.duration = duration;
        walkingDistance = modeTotals[0];
        runDistance = modeTotals[1];
        cyclingDistance = modeTotals[2];
        indoorDistance = modeTotals[3];
        walkingFarthestDistance = modeFarthest[0];
        runFarthestDistance = modeFarthest[1];
        cyclingFarthestDistance = modeFarthest[2];
        indoorFarthestDistance = modeFarthest[3];
    }

    public int getSportTimes() {
        return sportTimes;
    }

    public long getDistance() {
        return distance;
    }

    public long getCalorie() {
        return calorie;
    }

    public long getDuration() {
        return duration;
    }

    public long getWalkingDistance() {
        return walkingDistance;
    }

    public long getWalkingFarthestDistance() {
        return walkingFarthestDistance;
    }

    public long getRunDistance() {
        return runDistance;
    }

    public long getRunFarthestDistance() {
        return runFarthestDistance;
    }

    public long getCyclingDistance() {
        return cyclingDistance;
    }

    public long getCyclingFarthestDistance() {
        return cyclingFarthestDistance;
    }

    public long getIndoorDistance() {
        return indoorDistance;
    }

    public long getIndoorFarthestDistance() {
        return indoorFarthestDistance;
    }
}
