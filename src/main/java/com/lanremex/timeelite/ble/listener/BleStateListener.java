package com.lanremex.timeelite.ble.listener;

/**
 * Connection events of MBleManager, on the main thread; uuids are upper case.
 */
public interface BleStateListener {
    void onStartConnect();

    void onConnectSuccess();

    void onConnectFail(String address);

    void onDisConnected(String address);

    void onNotifySuccess(String uuid);

    void onNotifyFail(String uuid);
}
