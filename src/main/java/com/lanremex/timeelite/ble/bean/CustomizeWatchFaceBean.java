/*
 * Plain Serializable holder for a custom watch face layout: a face code, the time's x and y
 * position and color, two digit-size values and the background image switch interval, each with a
 * getter and setter.
 */
package com.lanremex.timeelite.ble.bean;

import java.io.Serializable;

/**
 * 自定义表盘配置信息Bean
 */
public class CustomizeWatchFaceBean implements Serializable {

    /**
     * Identifies the face; it stays null until setFaceCode is called.
     */
    private String faceCode;
    //时间坐标
    private int timeX;
    private int timeY;
    //时间颜色
    private int color;
    //数字大小
    private int aboveTime;
    /**
     * Second of the two digit-size settings, paired with aboveTime; no unit is defined here.
     */
    private int belowTime;
    //图片切换时间
    private int bgUpdate;

    public String getFaceCode() {
        return faceCode;
    }

    public void setFaceCode(String faceCode) {
        this.faceCode = faceCode;
    }

    public int getTimeX() {
        return timeX;
    }

    public void setTimeX(int timeX) {
        this.timeX = timeX;
    }

    public int getTimeY() {
        return timeY;
    }

    public void setTimeY(int timeY) {
        this.timeY = timeY;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getAboveTime() {
        return aboveTime;
    }

    public void setAboveTime(int aboveTime) {
        this.aboveTime = aboveTime;
    }

    public int getBelowTime() {
        return belowTime;
    }

    public void setBelowTime(int belowTime) {
        this.belowTime = belowTime;
    }

    public int getBgUpdate() {
        return bgUpdate;
    }

    public void setBgUpdate(int bgUpdate) {
        this.bgUpdate = bgUpdate;
    }
}
