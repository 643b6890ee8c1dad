/*
 * Keeps one GATT link to the watch and drives it through fixed steps. A link is opened by connect
 * or connectBound, then goes through connection state, service discovery, an MTU request and
 * linkReady, and enableNotify turns on the data channel. Once notifications are on,
 * onDescriptorWrite asks for the hardware revision. Notifications and read answers are delivered
 * to BleDataUtils first and then to the data listeners. Any failure along the way ends in
 * linkLost, which tells the listeners and, while reconnect is set and the lost device is the bound
 * watch, schedules an autoConnect retry. Every callback is checked against the current gatt, so
 * events from a link that was already closed are dropped.
 */
package com.lanremex.timeelite.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanremex.timeelite.BleConstants;
import com.lanremex.timeelite.ble.infoutils.BleDataUtils;
import com.lanremex.timeelite.ble.listener.BleDataListener;
import com.lanremex.timeelite.ble.listener.BleStateListener;
import com.lanremex.timeelite.ble.utils.NotifyWriteUtils;
import com.lanremex.timeelite.sharedpreferences.DeviceBean;
import com.lanremex.timeelite.sharedpreferences.SharePreferenceDevice;
import com.ys.module.log.LogUtils;

import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one GATT link to the watch: scan, connect, discovery, notifications, reconnect. GATT
 * callbacks are handed to the main thread, where the state lives and the listeners are called.
 */
public class MBleManager {
    /**
     * The MTU is requested after discovery. linkReady waits for its answer unless the request
     * cannot be started.
     */
    private static final int MTU = 247;
    /**
     * Applies only to direct connects. A retry opened with autoConnect has no timeout.
     */
    private static final long CONNECT_TIMEOUT_MILLIS = 15000;
    /**
     * Delay from a lost link to the next reconnect attempt.
     */
    private static final long RECONNECT_DELAY_MILLIS = 2000;

    /**
     * volatile, so the double-checked locking in getInstance never sees a half-built instance.
     */
    private static volatile MBleManager instance;

    public interface ScanListener {
        void onScanDevice(BluetoothDevice device, String name, int rssi);
    }

    /**
     * GATT callbacks arrive on a binder thread. Posting them here puts their state changes and
     * listener calls on the main thread, together with the timeout and reconnect runnables.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lets a listener remove itself while it is being called without a
     * ConcurrentModificationException.
     */
    private final List<BleStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<BleDataListener> dataListeners = new CopyOnWriteArrayList<>();
    private Context context;
    /**
     * The current link, or null. Callbacks compare their own gatt with this field to ignore a link
     * that was already closed.
     */
    private BluetoothGatt gatt;
    private ScanCallback scanCallback;
    private String deviceName = "";
    private String deviceAddress = "";
    /**
     * Set by linkReady and cleared by linkLost, disconnect and init.
     */
    private boolean connected;
    /**
     * True from open until linkReady, linkLost or disconnect.
     */
    private boolean connecting;
    /**
     * Set by connectBound and setReconnect, and read by linkLost and reconnectRun.
     */
    private boolean reconnect;
    /** The 5610 file channel is in use by a transfer. */
    private boolean otaBusy;

    public static MBleManager getInstance() {
        if (instance == null) {
            synchronized (MBleManager.class) {
                if (instance == null) {
                    instance = new MBleManager();
                }
            }
        }
        return instance;
    }

    private MBleManager() {
    }

    /** The app (re)starts: no link, no listeners, no pending work, the watch's data from preferences. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        // Drops a pending timeout, a pending retry and any callbacks still posted from an earlier
        // link.
        handler.removeCallbacksAndMessages(null);
        gatt = null;
        scanCallback = null;
        connected = connecting = reconnect = otaBusy = false;
        deviceName = deviceAddress = "";
        stateListeners.clear();
        dataListeners.clear();
        NotifyWriteUtils.getInstance().setOTA(false);
        NotifyWriteUtils.getInstance().restAll();
        BleDataUtils.restore();
    }

    private BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /** False when Bluetooth is off or scanning is refused. */
    public boolean startScan(ScanListener listener) {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !adapter.isEnabled()) {
            return false;
        }
        // Only one scan runs at a time: the previous callback is stopped before a new one replaces
        // it.
        stopScan();
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice device = result.getDevice();
                // The advertised name is preferred. nameOf is the fallback and gives "" rather
                // than null.
                String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
                String shown = name != null ? name : nameOf(device);
                handler.post(() -> listener.onScanDevice(device, shown, result.getRssi()));
            }
        };
        try {
            ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            // With no filters every advertiser is reported, and the listener picks the watch.
            adapter.getBluetoothLeScanner().startScan(null, settings, scanCallback);
            return true;
        } catch (SecurityException e) {
            LogUtils.e("scan refused: " + e.getMessage());
            scanCallback = null;
            return false;
        }
    }

    public void stopScan() {
        // With Bluetooth off the scanner is not called and the callback is simply dropped.
        if (scanCallback != null && adapter().isEnabled()) {
            adapter().getBluetoothLeScanner().stopScan(scanCallback);
        }
        scanCallback = null;
    }

    /** Connects to the watch with this address, dropping any other link first. */
    public void connect(String address) {
        stopScan();
        // A pending retry is cancelled and the old gatt is closed first, so the old link's
        // callbacks fail the g != gatt check.
        handler.removeCallbacks(reconnectRun);
        closeGatt();
        // The reconnect flag is left as it is: connect on its own neither sets nor clears it.
        open(adapter().getRemoteDevice(address), false);
    }

    /** Connects the bound watch, with reconnect on, unless a link is up or pending. */
    public void connectBound() {
        DeviceBean bean = boundDevice();
        // Prevents a second link while one is up or still opening.
        if (bean == null || connected || connecting) {
            return;
        }
        // Set before connecting, so that a failure of this first attempt already leads linkLost to
        // schedule a retry.
        reconnect = true;
        connect(bean.getAddress());
    }

    /** autoConnect = true waits for the watch with no timeout, as Android does for a known device. */
    private void open(BluetoothDevice device, boolean autoConnect) {
        // The address is stored before connectGatt, so linkLost can report it and compare it with
        // the bound watch.
        deviceAddress = device.getAddress();
        deviceName = nameOf(device);
        connecting = true;
        connected = false;
        for (BleStateListener l : stateListeners) {
            l.onStartConnect();
        }
        try {
            gatt = device.connectGatt(context, autoConnect, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } catch (SecurityException e) {
            LogUtils.e("connect refused: " + e.getMessage());
            gatt = null;
        }
        // A null or refused connectGatt takes the same path as a timeout, reconnect scheduling
        // included.
        if (gatt == null) {
            linkLost(false);
        } else if (!autoConnect) {
            handler.postDelayed(timeoutRun, CONNECT_TIMEOUT_MILLIS);
        }
    }

    /**
     * The connect took too long: the link is closed and reported as a connect failure, which may
     * schedule a retry.
     */
    private final Runnable timeoutRun = () -> {
        closeGatt();
        linkLost(false);
    };

    private final Runnable reconnectRun = () -> {
        DeviceBean bean = boundDevice();
        // The state is checked again when the retry runs, because reconnect may have been turned
        // off, the binding removed or another connect started during the delay.
        if (reconnect && bean != null && !connected && !connecting) {
            open(adapter().getRemoteDevice(bean.getAddress()), true);
        }
    };

    /** Drops the link (or a pending connect) on purpose; no reconnect follows. */
    public void disconnect() {
        handler.removeCallbacks(timeoutRun);
        handler.removeCallbacks(reconnectRun);
        // Captured before clearing, so listeners get the old address, and nothing is reported when
        // no link was up or opening.
        boolean wasUp = connected || connecting;
        String address = deviceAddress;
        // gatt becomes null, so callbacks already posted for the closed link are ignored and no
        // linkLost or retry follows from them.
        closeGatt();
        connected = connecting = false;
        deviceName = deviceAddress = "";
        NotifyWriteUtils.getInstance().restAll();
        if (wasUp) {
            for (BleStateListener l : stateListeners) {
                l.onDisConnected(address);
            }
        }
    }

    private void closeGatt() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            // Clearing the field is what makes callbacks still queued for this object fail the g
            // != gatt check.
            gatt = null;
        }
    }

    /** The link went down (or never came up); tells the listeners and retries the bound watch. */
    private void linkLost(boolean wasConnected) {
        // The timeout can still be pending when a failure arrives earlier.
        handler.removeCallbacks(timeoutRun);
        connected = connecting = false;
        // Resets the writer, as disconnect and init do.
        NotifyWriteUtils.getInstance().restAll();
        for (BleStateListener l : stateListeners) {
            // wasConnected decides the callback, e.g. a timeout before linkReady reports
            // onConnectFail(address).
            if (wasConnected) {
                l.onDisConnected(deviceAddress);
            } else {
                l.onConnectFail(deviceAddress);
            }
        }
        DeviceBean bean = boundDevice();
        // A retry happens only for the bound watch. Losing another device, e.g. one opened from a
        // scan, is not retried even with reconnect on.
        if (reconnect && bean != null && bean.getAddress().equalsIgnoreCase(deviceAddress)) {
            // Removing before posting keeps at most one retry pending.
            handler.removeCallbacks(reconnectRun);
            handler.postDelayed(reconnectRun, RECONNECT_DELAY_MILLIS);
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> onState(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> {
                if (g != gatt) {
                    return;
                }
                // A missing data service counts as a failed connect, since connected is still
                // false.
                if (status != BluetoothGatt.GATT_SUCCESS || g.getService(UUID.fromString(BleConstants.DATA_SERVICE_UUID)) == null) {
                    closeGatt();
                    linkLost(false);
                } else if (!g.requestMtu(MTU)) {
                    linkReady(g);
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            handler.post(() -> {
                // !connected makes linkReady run once per link. The status is ignored, so a failed
                // MTU exchange still readies the link at the default size.
                if (g == gatt && !connected) {
                    linkReady(g);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // Upper-cased on the binder thread before posting, which is the form compared with
            // BleConstants and passed to the listeners.
            String uuid = upper(descriptor.getCharacteristic().getUuid());
            boolean ok = status == BluetoothGatt.GATT_SUCCESS;
            handler.post(() -> {
                if (g != gatt) {
                    return;
                }
                for (BleStateListener l : stateListeners) {
                    if (ok) {
                        l.onNotifySuccess(uuid);
                    } else {
                        l.onNotifyFail(uuid);
                    }
                }
                // Enabling the data channel is followed by a hardware-revision read through
                // NotifyWriteUtils.
                if (ok && uuid.equals(BleConstants.DATA_NOTIFY_UUID)) {
                    NotifyWriteUtils.getInstance().readData(BleConstants.DEVICE_INFO_SERVICE_UUID, BleConstants.HARDWARE_REVISION_UUID);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            String uuid = upper(c.getUuid());
            handler.post(() -> {
                if (g != gatt) {
                    return;
                }
                // Tells NotifyWriteUtils that the operation on this uuid ended, whether it
                // succeeded or not.
                NotifyWriteUtils.getInstance().onOpDone(uuid);
                for (BleDataListener l : dataListeners) {
                    l.onWrite(uuid, status == BluetoothGatt.GATT_SUCCESS);
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            String uuid = upper(c.getUuid());
            // Copied before posting, so the main-thread work has its own array. A null value
            // becomes empty and is then not delivered.
            byte[] copy = value == null ? new byte[0] : value.clone();
            handler.post(() -> {
                if (g != gatt) {
                    return;
                }
                NotifyWriteUtils.getInstance().onOpDone(uuid);
                // A failed or empty read still ends the operation but delivers nothing.
                if (status == BluetoothGatt.GATT_SUCCESS && copy.length > 0) {
                    deliver(uuid, copy);
                }
            });
        }

        /** Before Android 13 the value travels in the characteristic. */
        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            // The value is taken from the characteristic now, on the binder thread, before the
            // overload posts it.
            onCharacteristicRead(g, c, c.getValue(), status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            String uuid = upper(c.getUuid());
            byte[] copy = value.clone();
            handler.post(() -> {
                // Notifications that arrive before linkReady or after a loss are dropped.
                if (g == gatt && connected) {
                    deliver(uuid, copy);
                }
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            onCharacteristicChanged(g, c, c.getValue());
        }
    };

    private void onState(BluetoothGatt g, int status, int newState) {
        if (g != gatt) {
            return;
        }
        // The timeout stops here, but connected stays false until discovery and the MTU step
        // finish.
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            handler.removeCallbacks(timeoutRun);
            if (!g.discoverServices()) {
                closeGatt();
                linkLost(false);
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
            // E.g. a drop during discovery happens while connected is false, so it reports
            // onConnectFail, not onDisConnected.
            boolean wasConnected = connected;
            closeGatt();
            linkLost(wasConnected);
        }
    }

    /** Services found and MTU settled: the link is usable; notify on the data channel comes next. */
    private void linkReady(BluetoothGatt g) {
        connected = true;
        connecting = false;
        // The name may have been unavailable when the link was opened, so it is read again here.
        if (deviceName.isEmpty()) {
            deviceName = nameOf(g.getDevice());
        }
        for (BleStateListener l : stateListeners) {
            l.onConnectSuccess();
        }
        // The outcome arrives later, in onDescriptorWrite.
        enableNotify(BleConstants.DATA_SERVICE_UUID, BleConstants.DATA_NOTIFY_UUID);
    }

    /** Turns notifications on; the outcome reaches onNotifySuccess/onNotifyFail with the upper-case uuid. */
    @SuppressWarnings("deprecation")
    public void enableNotify(String serviceUuid, String charUuid) {
        BluetoothGattCharacteristic c = find(serviceUuid, charUuid);
        BluetoothGattDescriptor cccd = c == null ? null : c.getDescriptor(UUID.fromString(BleConstants.CCCD_UUID));
        // The chain stops at the first false step. A non-null cccd means find returned a
        // characteristic, so gatt is non-null.
        if (cccd != null && gatt.setCharacteristicNotification(c, true)
                && cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) && gatt.writeDescriptor(cccd)) {
            return;
        }
        // Upper-cased to match the form onDescriptorWrite reports.
        String uuid = charUuid.toUpperCase(Locale.US);
        // Posted, so a failure reaches the listeners after the caller returns, just as the
        // asynchronous success does.
        handler.post(() -> {
            for (BleStateListener l : stateListeners) {
                l.onNotifyFail(uuid);
            }
        });
    }

    /** Notifications and read answers go to the parser first, then to every data listener. */
    private void deliver(String uuid, byte[] value) {
        // The parser runs before any listener sees the value.
        BleDataUtils.dispose(uuid, value);
        for (BleDataListener l : dataListeners) {
            l.onChange(uuid, value);
        }
    }

    /** Starts one write, unqueued; the answer comes through onCharacteristicWrite. */
    @SuppressWarnings("deprecation")
    public boolean writeRaw(String serviceUuid, String charUuid, byte[] value) {
        BluetoothGattCharacteristic c = find(serviceUuid, charUuid);
        if (c == null) {
            return false;
        }
        // A write with response, so onCharacteristicWrite reports every write.
        c.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        c.setValue(value);
        // False when there is no ready link, the characteristic is unknown, or the stack refuses
        // to start the write.
        return gatt.writeCharacteristic(c);
    }

    /** Starts one read; the answer comes through onCharacteristicRead. */
    public boolean readCharacteristic(String serviceUuid, String charUuid) {
        BluetoothGattCharacteristic c = find(serviceUuid, charUuid);
        return c != null && gatt.readCharacteristic(c);
    }

    private BluetoothGattCharacteristic find(String serviceUuid, String charUuid) {
        // No read or write is started before linkReady, even when a gatt exists.
        if (gatt == null || !connected) {
            return null;
        }
        BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
        return service == null ? null : service.getCharacteristic(UUID.fromString(charUuid));
    }

    /** The busy check of the push paths: true while a transfer uses the 5610 channel. Reads nothing. */
    public boolean readData(String serviceUuid, String charUuid) {
        // True only for the 5610 uuid, compared ignoring case, and only while otaBusy is set.
        return otaBusy && BleConstants.OTANotifyUuid5610.equalsIgnoreCase(charUuid);
    }

    public void setOtaBusy(boolean busy) {
        otaBusy = busy;
    }

    public boolean isConnect() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    /** While true, a lost link to the bound watch is retried. */
    public void setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
        // Turning reconnect off cancels a pending retry. Turning it on does not start one.
        if (!reconnect) {
            handler.removeCallbacks(reconnectRun);
        }
    }

    public boolean isReconnect() {
        return reconnect;
    }

    /** Name of the watch linked or being linked; "" when none. */
    public String getDeviceName() {
        return deviceName;
    }

    /** Address of the watch linked or being linked, else of the bound watch; "" when none. */
    public String getDeviceAddress() {
        // E.g. after disconnect deviceAddress is "", so the bound watch's address is returned.
        if (!deviceAddress.isEmpty()) {
            return deviceAddress;
        }
        DeviceBean bean = boundDevice();
        return bean == null ? "" : bean.getAddress();
    }

    private DeviceBean boundDevice() {
        DeviceBean bean = SharePreferenceDevice.readShareDevice(context);
        // A preference entry counts only when it is marked bound and has an address. Otherwise
        // null, which stops both connectBound and retries.
        return bean != null && bean.isBandle() && !TextUtils.isEmpty(bean.getAddress()) ? bean : null;
    }

    /** "" when unknown or not allowed. */
    private static String nameOf(BluetoothDevice device) {
        // getName can throw SecurityException when the Bluetooth connect permission is missing.
        try {
            String name = device.getName();
            return name == null ? "" : name;
        } catch (SecurityException e) {
            return "";
        }
    }

    private static String upper(UUID uuid) {
        // A fixed locale keeps upper-casing the same on every device.
        return uuid.toString().toUpperCase(Locale.US);
    }

    public void addConnectStateListener(BleStateListener listener) {
        // Duplicates are ignored, so each listener is called once per event.
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void removeConnectStateListener(BleStateListener listener) {
        stateListeners.remove(listener);
    }

    public void addBleDataListener(BleDataListener listener) {
        if (!dataListeners.contains(listener)) {
            dataListeners.add(listener);
        }
    }

    public void removeBleDataListener(BleDataListener listener) {
        dataListeners.remove(listener);
    }
}
