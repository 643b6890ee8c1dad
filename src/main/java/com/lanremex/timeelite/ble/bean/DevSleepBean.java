/*
 * Sleep record bean that is Serializable and mapped by litesuits ORM annotations. dataId is a
 * self-assigned primary key, dateTimeStr and userId are non-null columns, and the int fields hold
 * minute totals, a wake count and a time offset. getSleepBean fills only dateTimeStr and, for each
 * record, one of the deep, light or wake minute fields.
 */
package com.lanremex.timeelite.ble.bean;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

public class DevSleepBean implements Serializable {
    /**
     * With AssignType.BY_MYSELF the ORM does not generate this key, so the app must set it before
     * saving.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;//数据id


    /**
     * Holds a yyyy-mm-dd string, built by getSleepBean from the packet date.
     */
    @NotNull
    private String dateTimeStr;//时间id  yyyy-mm-dd


    /**
     * Marked NotNull for the database, like dateTimeStr.
     */
    @NotNull
    private String userId;//用户id


    private int startSleepMinute;//开始睡眠时间（分钟）

    private int lightMinute;//浅睡眠（分钟）

    private int deepMinute;//深睡眠（分钟）

    private int endSleepMinute;//结束睡眠时间（分钟）

    private int wakeMinute;//苏醒时间（分钟）

    /**
     * Counts how many times sleep was broken by waking, separate from the wakeMinute total.
     */
    private int wakeCount;//频率： 睡眠状态醒来次数

    private int timeOffset = 0;//时间偏移量

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getDateTimeStr() {
        return dateTimeStr;
    }

    public void setDateTimeStr(String dateTimeStr) {
        this.dateTimeStr = dateTimeStr;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStartSleepMinute() {
        return startSleepMinute;
    }

    public void setStartSleepMinute(int startSleepMinute) {
        this.startSleepMinute = startSleepMinute;
    }

    public int getLightMinute() {
        return lightMinute;
    }

    public void setLightMinute(int lightMinute) {
        this.lightMinute = lightMinute;
    }

    public int getDeepMinute() {
        return deepMinute;
    }

    public void setDeepMinute(int deepMinute) {
        this.deepMinute = deepMinute;
    }

    public int getEndSleepMinute() {
        return endSleepMinute;
    }

    public void setEndSleepMinute(int endSleepMinute) {
        this.endSleepMinute = endSleepMinute;
    }

    public int getWakeMinute() {
        return wakeMinute;
    }

    public void setWakeMinute(int wakeMinute) {
        this.wakeMinute = wakeMinute;
    }

    public int getWakeCount() {
        return wakeCount;
    }

    public void setWakeCount(int wakeCount) {
        this.wakeCount = wakeCount;
    }

    /**
     * Lists every field except timeOffset.
     */
    @Override
    public String toString() {
        return "DevSleepBean{" +
                "dataId='" + dataId + '\'' +
                ", dateTimeStr='" + dateTimeStr + '\'' +
                ", userId='" + userId + '\'' +
                ", startSleepMinute=" + startSleepMinute +
                ", lightMinute=" + lightMinute +
                ", deepMinute=" + deepMinute +
                ", endSleepMinute=" + endSleepMinute +
                ", wakeMinute=" + wakeMinute +
                ", wakeCount=" + wakeCount +
                '}';
    }

}
