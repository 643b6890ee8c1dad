package com.lhzl.sportmodule.database.bean;

/**
 * One workout: date "yyyy-MM-dd HH:mm:ss" of its start; sportMode 0 walking, 1 run, 2 cycling,
 * 3 indoor; distance in metres, duration in seconds, calorie in kcal. id is given by the database.
 */
public class SportDataBean {
    private long id;
    private String date;
    private int sportMode;
    private int distance;
    private int duration;
    private int calorie;

    public SportDataBean() {
    }

    public SportDataBean(String date, int sportMode, int distance, int duration, int calorie) {
        this.date = date;
        this.sportMode = sportMode;
        this.distance = distance;
        this.duration = duration;
        this.calorie = calorie;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSportMode() {
        return sportMode;
    }

    public void setSportMode(int sportMode) {
        this.sportMode = sportMode;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }
}
