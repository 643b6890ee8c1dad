package com.lanremex.timeelite.ble.ota;

import android.os.Handler;
import android.os.Looper;

import com.lanremex.timeelite.BleConstants;
import com.lanremex.timeelite.ble.MBleManager;
import com.lanremex.timeelite.ble.bean.ByteBean;
import com.lanremex.timeelite.ble.listener.BleDataListener;
import com.lanremex.timeelite.ble.listener.BleStateListener;
import com.lanremex.timeelite.ble.utils.NotifyWriteUtils;
import com.ys.module.log.LogUtils;

import java.util.List;

/**
 * Writes the packets of one OTAUtils transfer on the file channel (OTAServerUuid5610): one GATT
 * write at a time, and after a packet marked is4kEnd it waits for the watch's answer on
 * OTANotifyUuid5610. While a transfer runs, the 5610 channel is marked busy (pushes wait) and
 * NotifyWriteUtils holds its commands.
 */
public class OTANotifyWriteUtils implements BleDataListener, BleStateListener {

    private static final long ANSWER_TIMEOUT = 10 * 1000;
    private static final int NOTIFY_TRIES = 3;

    private static OTANotifyWriteUtils instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OTAUtils session;
    private List<ByteBean> packets;
    private ByteBean current;
    private int next;
    private boolean ready;
    private int notifyTries;

    public static synchronized OTANotifyWriteUtils getInstance() {
        if (instance == null) {
            instance = new OTANotifyWriteUtils();
        }
        return instance;
    }

    private OTANotifyWriteUtils() {
    }

    public boolean isRunning() {
        return session != null;
    }

    /**
     * Starts a transfer: turns notify on for the file channel; the packets follow in setOTAReady.
     * Returns false while another transfer runs.
     */
    boolean begin(OTAUtils ota, List<ByteBean> packets) {
        if (session != null) {
            return false;
        }
        session = ota;
        this.packets = packets;
        next = 0;
        current = null;
        ready = false;
        notifyTries = 0;
        MBleManager manager = MBleManager.getInstance();
        manager.setOtaBusy(true);
        NotifyWriteUtils.getInstance().setOTA(true);
        manager.addConnectStateListener(this);
        manager.addBleDataListener(this);
        armTimeout();
        enableNotify();
        return true;
    }

    private void enableNotify() {
        notifyTries++;
        MBleManager.getInstance().enableNotify(BleConstants.OTAServerUuid5610, BleConstants.OTANotifyUuid5610);
    }

    /**
     * The watch's answers can be heard: the transfer's packets are written. Without a transfer
     * there is nothing to send.
     */
    public void setOTAReady() {
        if (session == null) {
            LogUtils.d("OTA ready, no transfer waiting");
            return;
        }
        if (!ready) {
            ready = true;
            writeNext();
        }
    }

    private void writeNext() {
        current = packets.get(next++);
        armTimeout();
        if (!MBleManager.getInstance().writeRaw(BleConstants.OTAServerUuid5610, BleConstants.OTAWriteUuid5610, current.getBytes())) {
            LogUtils.e("file transfer: write " + current.getPackageNum() + " not started");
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
        if (session == null || current == null || !current.isIs4kEnd() || value == null || value.length < 2
                || !BleConstants.OTANotifyUuid5610.equalsIgnoreCase(uuid) || value[0] != current.getBytes()[0]) {
            return;
        }
        if (value[1] != 0) {
            LogUtils.e("file transfer: watch answered " + value[0] + "/" + value[1]);
            finish(false);
        } else if (next >= packets.size()) {
            finish(true);
        } else {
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
        if (session != null && !ready && BleConstants.OTANotifyUuid5610.equalsIgnoreCase(uuid)) {
            // Another GATT operation may still have been running: try again shortly.
            if (notifyTries < NOTIFY_TRIES) {
                handler.postDelayed(() -> {
                    if (session != null && !ready) {
                        enableNotify();
                    }
                }, 500);
            } else {
                finish(false);
            }
        }
    }

    @Override
    public void onDisConnected(String address) {
        if (session != null) {
            finish(false);
        }
    }

    @Override
    public void onStartConnect() {
        // Only a lost link matters to a transfer.
    }

    @Override
    public void onConnectSuccess() {
        // Only a lost link matters to a transfer.
    }

    @Override
    public void onConnectFail(String address) {
        // Only a lost link matters to a transfer.
    }

    private void armTimeout() {
        handler.removeCallbacks(timeoutRun);
        handler.postDelayed(timeoutRun, ANSWER_TIMEOUT);
    }

    private final Runnable timeoutRun = () -> {
        LogUtils.e("file transfer: no answer from the watch");
        finish(false);
    };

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
        if (ota == null) {
            return;
        }
        if (ok) {
            ota.onProgress(100);
            ota.onFinish();
        } else {
            ota.onError();
        }
    }
}
