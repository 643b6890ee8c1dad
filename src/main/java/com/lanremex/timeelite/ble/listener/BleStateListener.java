package com.lanremex.timeelite.ble.listener;

/**
 * Connection events of MBleManager. Every call arrives on the main thread; uuids are upper case.
 */
public interface BleStateListener {
    void onStartConnect();

    void onConnectSuccess();

    void onConnectFail(String address);

    void onDisConnected(String address);

    /** Notifications were turned on for the characteristic uuid. */
    void onNotifySuccess(String uuid);

    void onNotifyFail(String uuid);
}
