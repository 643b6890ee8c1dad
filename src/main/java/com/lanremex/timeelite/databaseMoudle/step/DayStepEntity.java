package com.lanremex.timeelite.databaseMoudle.step;

/**
 * Steps of one stretch of a day as the watch reports them (dateStr "yyyy-MM-dd", time
 * "yyyy-MM-dd HH:mm:ss"), or, from StepServiceImpl.totalDataByMinuteData, the sum of a whole day.
 * steps is a decimal string; distance in metres, calorie in kcal. dataId is the row key; save uses
 * the time when it is not set.
 */
public class DayStepEntity {
    private String dataId;
    private String dateStr;
    private String time;
    private String steps;
    private int distance;
    private int calorie;

    public DayStepEntity() {
    }

    public DayStepEntity(String dateStr, String time, int steps, int distance, int calorie) {
        this.dateStr = dateStr;
        this.time = time;
        this.steps = String.valueOf(steps);
        this.distance = distance;
        this.calorie = calorie;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }
}
