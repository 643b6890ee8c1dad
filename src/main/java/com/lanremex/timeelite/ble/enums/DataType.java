package com.lanremex.timeelite.ble.enums;

/**
 * What the data channel is busy with: GENERAL (idle, pushes and settings may be written),
 * SYNCHRONOUS (history sync), SYNCHRONOUS_SPORT (sport records sync).
 */
public enum DataType {
    GENERAL, SYNCHRONOUS, SYNCHRONOUS_SPORT
}
