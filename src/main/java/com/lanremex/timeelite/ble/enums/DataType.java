package com.lanremex.timeelite.ble.enums;

/**
 * What the data channel is busy with: GENERAL (idle), SYNCHRONOUS (history sync), SYNCHRONOUS_SPORT (sport records).
 */
public enum DataType {
    GENERAL, SYNCHRONOUS, SYNCHRONOUS_SPORT
}
