package com.lanremex.timeelite.databaseMoudle.sportmode;

/**
 * A workout recorded on the watch. mode: 0 run, 1 rope skipping, 2 sit-up, 3 cycling; time is its
 * start "yyyy-MM-dd HH:mm:ss", startTime/endTime seconds of the day, duration seconds.
 * modeData1 is the count (rope, sit-up), modeData2 the distance in metres, modeData3 mode-specific.
 */
public class SportModeEntity {
    private String dateStr;
    private String time;
    private int startTime;
    private int endTime;
    private int duration;
    private int mode;
    private int heartRate;
    private int calorie;
    private int modeData1;
    private int modeData2;
    private int modeData3;

    public String getDateStr() { return dateStr; }
    public void setDateStr(String dateStr) { this.dateStr = dateStr; }
    public void setTime(String time) { this.time = time; }
    public int getStartTime() { return startTime; }
    public void setStartTime(int startTime) { this.startTime = startTime; }
    public int getEndTime() { return endTime; }
    public void setEndTime(int endTime) { this.endTime = endTime; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
    public void setHeartRate(int heartRate) { this.heartRate = heartRate; }
    public int getCalorie() { return calorie; }
    public void setCalorie(int calorie) { this.calorie = calorie; }
    public int getModeData1() { return modeData1; }
    public void setModeData1(int modeData1) { this.modeData1 = modeData1; }
    public int getModeData2() { return modeData2; }
    public void setModeData2(int modeData2) { this.modeData2 = modeData2; }
    public void setModeData3(int modeData3) { this.modeData3 = modeData3; }
}
