package com.lanremex.timeelite.databaseMoudle.hr;

/**
 * One heart-rate reading: day key dateStr "yyyy-MM-dd", time "yyyy-MM-dd HH:mm:ss", count in bpm.
 * dataId is the row key; HrServiceImpl.save uses the time when it is not set.
 */
public class DayHrEntity {
    private String dataId;
    private String dateStr;
    private String time;
    private int count;

    public DayHrEntity() {
    }

    public DayHrEntity(String dateStr, String time, int count) {
        this.dateStr = dateStr;
        this.time = time;
        this.count = count;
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
