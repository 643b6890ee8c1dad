package com.lanremex.timeelite.databaseMoudle.hr;

/** One heart-rate reading (count in bpm); dataId is the row key, the time when not set. */
public class DayHrEntity {
    private String dataId;
    private String dateStr;
    private String time;
    private int count;

    /** For Gson. */
    public DayHrEntity() {
    }

    public DayHrEntity(String dateStr, String time, int count) {
        this.dateStr = dateStr;
        this.time = time;
        this.count = count;
    }

    public String getDataId() { return dataId; }
    public void setDataId(String dataId) { this.dataId = dataId; }
    public String getDateStr() { return dateStr; }
    public String getTime() { return time; }
    public int getCount() { return count; }
}
