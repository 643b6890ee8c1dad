package com.lanremex.timeelite.ble.listener;

/**
 * Raw GATT traffic of MBleManager, on the main thread; uuids are upper case.
 */
public interface BleDataListener {
    void onWrite(String uuid, boolean ok);

    /** A notification from, or the answer to a read of, the characteristic. */
    void onChange(String uuid, byte[] value);
}
