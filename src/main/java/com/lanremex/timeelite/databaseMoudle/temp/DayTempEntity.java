package com.lanremex.timeelite.databaseMoudle.temp;

/**
 * A body-temperature reading: dateStr "yyyy-MM-dd", count in degrees Celsius. Kept as JSON in
 * prefs (key_last_temperature_data) for the home card.
 */
public class DayTempEntity {
    private String dateStr;
    private float count;

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public float getCount() {
        return count;
    }

    public void setCount(float count) {
        this.count = count;
    }
}
