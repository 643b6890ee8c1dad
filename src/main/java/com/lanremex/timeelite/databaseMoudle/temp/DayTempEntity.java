package com.lanremex.timeelite.databaseMoudle.temp;

/** A body-temperature reading (count in °C), kept as JSON in prefs for the home card. */
public class DayTempEntity {
    private String dateStr;
    private float count;

    public String getDateStr() { return dateStr; }
    public void setDateStr(String dateStr) { this.dateStr = dateStr; }
    public float getCount() { return count; }
    public void setCount(float count) { this.count = count; }
}
