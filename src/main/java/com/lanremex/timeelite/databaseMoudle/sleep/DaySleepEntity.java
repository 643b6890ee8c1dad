package com.lanremex.timeelite.databaseMoudle.sleep;

/**
 * One night's sleep, keyed by the day it ends on. deep, light, awake and the total sleepTime are
 * minutes (65535 from the watch: no data); jsonDetails holds its DayMinuteSleepEntity list.
 */
public class DaySleepEntity {
    private String dateStr;
    private int deep;
    private int light;
    private int awake;
    private int sleepTime;
    private String jsonDetails;

    public String getDateStr() { return dateStr; }
    public void setDateStr(String dateStr) { this.dateStr = dateStr; }
    public int getDeep() { return deep; }
    public void setDeep(int deep) { this.deep = deep; }
    public int getLight() { return light; }
    public void setLight(int light) { this.light = light; }
    public int getAwake() { return awake; }
    public void setAwake(int awake) { this.awake = awake; }
    public int getSleepTime() { return sleepTime; }
    public void setSleepTime(int sleepTime) { this.sleepTime = sleepTime; }
    public String getJsonDetails() { return jsonDetails; }
    public void setJsonDetails(String jsonDetails) { this.jsonDetails = jsonDetails; }
}
