package com.lanremex.timeelite.databaseMoudle.step;

/**
 * Steps of one stretch of a day (or, from totalDataByMinuteData, of the whole day): steps as a
 * decimal string, distance in metres, calorie in kcal. dataId is the row key, the time when not set.
 */
public class DayStepEntity {
    private String dataId;
    private final String dateStr;
    private final String time;
    private final String steps;
    private final int distance;
    private final int calorie;

    public DayStepEntity(String dateStr, String time, int steps, int distance, int calorie) {
        this.dateStr = dateStr;
        this.time = time;
        this.steps = String.valueOf(steps);
        this.distance = distance;
        this.calorie = calorie;
    }

    public String getDataId() { return dataId; }
    public void setDataId(String dataId) { this.dataId = dataId; }
    public String getDateStr() { return dateStr; }
    public String getTime() { return time; }
    public String getSteps() { return steps; }
    public int getDistance() { return distance; }
    public int getCalorie() { return calorie; }
}
