/*
 * Drives one file transfer at a time over the OTA characteristics. begin stores the packets, marks
 * MBleManager and NotifyWriteUtils busy, listens to GATT events and turns on notifications. Once
 * those are on, each packet is written as soon as the previous write completes, except that after
 * an is4kEnd packet the next one waits for the watch's answer. The 10-second timer is re-armed for
 * each packet, and a timeout, a failure or a disconnect ends the transfer through finish. finish
 * clears the shared state before reporting to the OTAUtils session.
 */
package com.lanremex.timeelite.ble.ota;

import android.os.Handler;
import android.os.Looper;

import com.lanremex.timeelite.BleConstants;
import com.lanremex.timeelite.ble.MBleManager;
import com.lanremex.timeelite.ble.bean.ByteBean;
import com.lanremex.timeelite.ble.listener.BleDataListener;
import com.lanremex.timeelite.ble.listener.BleStateListener;
import com.lanremex.timeelite.ble.utils.NotifyWriteUtils;

import java.util.List;

/**
 * Writes an OTAUtils transfer on the 5610 file channel one packet at a time, after an is4kEnd packet
 * waiting for the watch's answer. Meanwhile pushes wait and NotifyWriteUtils holds its commands.
 */
public class OTANotifyWriteUtils implements BleDataListener, BleStateListener {

    private static final long ANSWER_TIMEOUT = 10 * 1000;

    private static final OTANotifyWriteUtils instance = new OTANotifyWriteUtils();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OTAUtils session;
    private List<ByteBean> packets;
    private ByteBean current;
    private int next;
    /**
     * Set once notifications are on; it keeps setOTAReady from starting a second write chain.
     */
    private boolean ready;

    public static OTANotifyWriteUtils getInstance() {
        return instance;
    }

    private OTANotifyWriteUtils() {
    }

    // Turns notify on for the file channel (the packets follow in setOTAReady); false while another transfer runs.
    boolean begin(OTAUtils ota, List<ByteBean> packets) {
        // Only one session runs at a time; a second caller gets false and reports its own error.
        if (session != null) {
            return false;
        }
        session = ota;
        this.packets = packets;
        next = 0;
        current = null;
        ready = false;
        MBleManager manager = MBleManager.getInstance();
        manager.setOtaBusy(true);
        NotifyWriteUtils.getInstance().setOTA(true);
        manager.addConnectStateListener(this);
        manager.addBleDataListener(this);
        // The timer already covers the wait for notifications to turn on.
        armTimeout();
        manager.enableNotify(BleConstants.OTAServerUuid5610, BleConstants.OTANotifyUuid5610);
        return true;
    }

    // The watch's answers can be heard: the packets are written (once, and only during a transfer).
    public void setOTAReady() {
        if (session != null && !ready) {
            ready = true;
            writeNext();
        }
    }

    private void writeNext() {
        // next always points at the packet after current, so next equals packets.size() once the
        // END packet is written.
        current = packets.get(next++);
        armTimeout();
        // A write that cannot be started fails the transfer at once.
        if (!MBleManager.getInstance().writeRaw(BleConstants.OTAServerUuid5610, BleConstants.OTAWriteUuid5610, current.getBytes())) {
            finish(false);
        }
    }

    @Override
    public void onWrite(String uuid, boolean ok) {
        if (session == null || current == null || !BleConstants.OTAWriteUuid5610.equalsIgnoreCase(uuid)) {
            return;
        }
        if (!ok) {
            finish(false);
        } else if (!current.isIs4kEnd()) {
            writeNext();
        }
    }

    @Override
    public void onChange(String uuid, byte[] value) {
        if (session == null || current == null || !current.isIs4kEnd() || !BleConstants.OTANotifyUuid5610.equalsIgnoreCase(uuid)
                || value.length < 2 || value[0] != current.getBytes()[0]) {
            return;
        }
        if (value[1] != 0) {
            finish(false);
        } else if (next >= packets.size()) {
            finish(true);
        } else {
            // Progress is packets sent out of the total: with 24 packets and next at 6 the
            // callback gets 25.
            session.onProgress(next * 100 / packets.size());
            writeNext();
        }
    }

    @Override
    public void onNotifySuccess(String uuid) {
        if (BleConstants.OTANotifyUuid5610.equalsIgnoreCase(uuid)) {
            setOTAReady();
        }
    }

    @Override
    public void onNotifyFail(String uuid) {
        // A notify failure matters only before the packets start; after that the timer and write
        // results decide.
        if (session != null && !ready && BleConstants.OTANotifyUuid5610.equalsIgnoreCase(uuid)) {
            finish(false);
        }
    }

    @Override
    public void onDisConnected(String address) {
        if (session != null) {
            finish(false);
        }
    }

    // Only a lost link matters to a transfer.
    @Override
    public void onStartConnect() {
    }

    @Override
    public void onConnectSuccess() {
    }

    @Override
    public void onConnectFail(String address) {
    }

    private void armTimeout() {
        handler.removeCallbacks(timeoutRun);
        handler.postDelayed(timeoutRun, ANSWER_TIMEOUT);
    }

    private final Runnable timeoutRun = () -> finish(false);

    /**
     * State is cleared and listeners removed before the callbacks run, so a callback may start a
     * new transfer.
     */
    private void finish(boolean ok) {
        handler.removeCallbacks(timeoutRun);
        MBleManager manager = MBleManager.getInstance();
        manager.removeBleDataListener(this);
        manager.removeConnectStateListener(this);
        manager.setOtaBusy(false);
        NotifyWriteUtils.getInstance().setOTA(false);
        OTAUtils ota = session;
        session = null;
        packets = null;
        current = null;
        if (ok) {
            // Success reports 100 before finishing.
            ota.onProgress(100);
            ota.onFinish();
        } else {
            ota.onError();
        }
    }
}
