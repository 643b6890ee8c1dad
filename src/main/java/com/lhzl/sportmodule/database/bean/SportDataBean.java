package com.lhzl.sportmodule.database.bean;

/**
 * One workout: date "yyyy-MM-dd HH:mm:ss" of its start; sportMode 0 walking, 1 run, 2 cycling,
 * 3 indoor; distance in metres, duration in seconds, calorie in kcal.
 */
public class SportDataBean {
    private String date;
    private int sportMode;
    private int distance;
    private int duration;
    private int calorie;

    /** For Gson. */
    public SportDataBean() {
    }

    public SportDataBean(String date, int sportMode, int distance, int duration, int calorie) {
        this.date = date;
        this.sportMode = sportMode;
        this.distance = distance;
        this.duration = duration;
        this.calorie = calorie;
    }

    public String getDate() { return date; }
    public int getSportMode() { return sportMode; }
    public int getDistance() { return distance; }
    public int getDuration() { return duration; }
    public int getCalorie() { return calorie; }
}
