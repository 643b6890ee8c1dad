package com.lanremex.timeelite.ble.utils;

import android.os.Handler;
import android.os.Looper;

import com.lanremex.timeelite.BleConstants;
import com.lanremex.timeelite.ble.MBleManager;
import com.lanremex.timeelite.ble.enums.DataType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

/**
 * The one write path to the watch: commands and GATT reads wait in a queue and go out one at a
 * time, the next when MBleManager reports the current one done (or after a timeout). It also holds
 * what the data channel is busy with (DataType) and whether a file transfer owns the link.
 */
public class NotifyWriteUtils {
    private static final long OP_TIMEOUT_MILLIS = 3000;
    private static volatile NotifyWriteUtils instance;

    /** One queued GATT operation: a write of value, or a read when value is null. */
    private static class Op {
        final String service;
        final String characteristic;
        final byte[] value;

        Op(String service, String characteristic, byte[] value) {
            this.service = service;
            this.characteristic = characteristic.toUpperCase(Locale.US);
            this.value = value;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<Op> queue = new LinkedList<>();
    private Op current;
    private volatile DataType dataStatus = DataType.GENERAL;
    private boolean ota;

    public static NotifyWriteUtils getInstance() {
        if (instance == null) {
            synchronized (NotifyWriteUtils.class) {
                if (instance == null) {
                    instance = new NotifyWriteUtils();
                }
            }
        }
        return instance;
    }

    private NotifyWriteUtils() {
    }

    /** Queues a command for the data channel (6E400002); dropped while the watch is not connected. */
    public void write(byte[] data) {
        enqueue(new Op(BleConstants.DATA_SERVICE_UUID, BleConstants.DATA_WRITE_UUID, data.clone()));
    }

    /** Queues a GATT read; the answer reaches BleDataListener.onChange. */
    public void readData(String serviceUuid, String charUuid) {
        enqueue(new Op(serviceUuid, charUuid, null));
    }

    private void enqueue(Op op) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            queue.add(op);
            pump();
        } else {
            handler.post(() -> enqueue(op));
        }
    }

    /** Starts the next operation unless one is running; a file transfer holds back data-channel writes. */
    private void pump() {
        while (current == null && !queue.isEmpty()) {
            if (!MBleManager.getInstance().isConnect()) {
                queue.clear();
                return;
            }
            for (Iterator<Op> it = queue.iterator(); it.hasNext() && current == null; ) {
                Op op = it.next();
                if (!(ota && op.value != null && op.characteristic.equals(BleConstants.DATA_WRITE_UUID))) {
                    current = op;
                    it.remove();
                }
            }
            if (current == null) {
                return;
            }
            boolean started = current.value == null
                    ? MBleManager.getInstance().readCharacteristic(current.service, current.characteristic)
                    : MBleManager.getInstance().writeRaw(current.service, current.characteristic, current.value);
            if (started) {
                handler.postDelayed(timeoutRun, OP_TIMEOUT_MILLIS);
            } else {
                current = null;
            }
        }
    }

    private final Runnable timeoutRun = () -> {
        current = null;
        pump();
    };

    /** MBleManager: the write or read on this characteristic finished. */
    public void onOpDone(String uuid) {
        if (current != null && current.characteristic.equals(uuid)) {
            handler.removeCallbacks(timeoutRun);
            current = null;
            pump();
        }
    }

    public DataType getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(DataType dataStatus) {
        this.dataStatus = dataStatus;
    }

    /** Forgets queued and running operations and puts the data channel back to GENERAL. */
    public void restAll() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(this::restAll);
            return;
        }
        handler.removeCallbacks(timeoutRun);
        queue.clear();
        current = null;
        dataStatus = DataType.GENERAL;
    }

    /** True while a firmware/file transfer owns the link: ordinary commands wait. */
    public void setOTA(boolean ota) {
        this.ota = ota;
        if (!ota && Looper.myLooper() == Looper.getMainLooper()) {
            pump();
        }
    }
}
