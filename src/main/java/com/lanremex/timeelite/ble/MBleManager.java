package com.lanremex.timeelite.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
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
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one GATT link to the watch: scan, connect, service discovery, notifications, reconnect.
 * GATT callbacks may come on any thread; they are all handed to the main thread, where the state
 * lives and the listeners are called.
 */
public class MBleManager {
    private static final int MTU = 247;
    private static final long CONNECT_TIMEOUT_MILLIS = 15000;
    private static final long RECONNECT_DELAY_MILLIS = 2000;

    private static volatile MBleManager instance;

    /** Receives each advertising watch while a scan runs (main thread). */
    public interface ScanListener {
        void onScanDevice(BluetoothDevice device, String name, int rssi);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BleStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<BleDataListener> dataListeners = new CopyOnWriteArrayList<>();
    /** Upper-case uuids of the characteristics a transfer is using now. */
    private final Set<String> busyChannels = ConcurrentHashMap.newKeySet();
    private Context context;
    private BluetoothGatt gatt;
    private ScanCallback scanCallback;
    private String deviceName = "";
    private String deviceAddress = "";
    private boolean connected;
    private boolean connecting;
    private boolean reconnect;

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

    /**
     * Called once as the app process starts: begins with no link, no listeners and no pending
     * work (so a second start in the same process, as tests do, begins clean too).
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        handler.removeCallbacksAndMessages(null);
        gatt = null;
        scanCallback = null;
        connected = false;
        connecting = false;
        reconnect = false;
        deviceName = "";
        deviceAddress = "";
        stateListeners.clear();
        dataListeners.clear();
        busyChannels.clear();
        NotifyWriteUtils.getInstance().setOTA(false);
        NotifyWriteUtils.getInstance().restAll();
    }

    private BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    // ---- scan ----

    /** Starts a low-latency BLE scan; false when Bluetooth is off or scanning is refused. */
    public boolean startScan(ScanListener listener) {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !adapter.isEnabled()) {
            return false;
        }
        stopScan();
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            return false;
        }
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice device = result.getDevice();
                String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
                if (name == null) {
                    name = nameOf(device);
                }
                String shown = name == null ? "" : name;
                handler.post(() -> listener.onScanDevice(device, shown, result.getRssi()));
            }

            @Override
            public void onScanFailed(int errorCode) {
                LogUtils.e("scan failed: " + errorCode);
            }
        };
        try {
            ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            scanner.startScan(null, settings, scanCallback);
            return true;
        } catch (SecurityException e) {
            LogUtils.e("scan refused: " + e.getMessage());
            scanCallback = null;
            return false;
        }
    }

    public void stopScan() {
        BluetoothAdapter adapter = adapter();
        if (scanCallback != null && adapter != null && adapter.getBluetoothLeScanner() != null) {
            try {
                adapter.getBluetoothLeScanner().stopScan(scanCallback);
            } catch (SecurityException e) {
                LogUtils.e("stop scan refused: " + e.getMessage());
            }
        }
        scanCallback = null;
    }

    // ---- connection ----

    /** Connects to the watch with this address, dropping any other link first. */
    public void connect(String address) {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            String failed = address == null ? "" : address;
            handler.post(() -> {
                for (BleStateListener l : stateListeners) {
                    l.onConnectFail(failed);
                }
            });
            return;
        }
        stopScan();
        handler.removeCallbacks(reconnectRun);
        closeGatt();
        open(adapter.getRemoteDevice(address), false);
    }

    /**
     * Connects the bound watch when one is saved and no link is up or pending; the link is then
     * kept (reconnect on).
     */
    public void connectBound() {
        DeviceBean bean = boundDevice();
        if (bean == null || connected || connecting) {
            return;
        }
        reconnect = true;
        connect(bean.getAddress());
    }

    /** autoConnect = true waits for the watch with no timeout, as Android does for a known device. */
    private void open(BluetoothDevice device, boolean autoConnect) {
        deviceAddress = device.getAddress();
        String name = nameOf(device);
        deviceName = name == null ? "" : name;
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
        if (gatt == null) {
            linkLost(false);
        } else if (!autoConnect) {
            handler.postDelayed(timeoutRun, CONNECT_TIMEOUT_MILLIS);
        }
    }

    private final Runnable timeoutRun = () -> {
        if (connecting && !connected) {
            LogUtils.e("connect timed out: " + deviceAddress);
            closeGatt();
            linkLost(false);
        }
    };

    private final Runnable reconnectRun = () -> {
        DeviceBean bean = boundDevice();
        BluetoothAdapter adapter = adapter();
        if (reconnect && bean != null && adapter != null && !connected && !connecting
                && BluetoothAdapter.checkBluetoothAddress(bean.getAddress())) {
            LogUtils.i("reconnecting " + bean.getAddress());
            open(adapter.getRemoteDevice(bean.getAddress()), true);
        }
    };

    /** Drops the link (or a pending connect) on purpose; no reconnect follows. */
    public void disconnect() {
        handler.removeCallbacks(timeoutRun);
        handler.removeCallbacks(reconnectRun);
        boolean wasUp = connected || connecting;
        String address = deviceAddress;
        closeGatt();
        connected = false;
        connecting = false;
        deviceName = "";
        deviceAddress = "";
        NotifyWriteUtils.getInstance().restAll();
        if (wasUp) {
            for (BleStateListener l : stateListeners) {
                l.onDisConnected(address);
            }
        }
    }

    private void closeGatt() {
        if (gatt != null) {
            BluetoothGatt old = gatt;
            gatt = null;
            try {
                old.disconnect();
                old.close();
            } catch (SecurityException e) {
                LogUtils.e("close refused: " + e.getMessage());
            }
        }
    }

    /** The link went down (or never came up); tells the listeners and retries the bound watch. */
    private void linkLost(boolean wasConnected) {
        handler.removeCallbacks(timeoutRun);
        connected = false;
        connecting = false;
        NotifyWriteUtils.getInstance().restAll();
        for (BleStateListener l : stateListeners) {
            if (wasConnected) {
                l.onDisConnected(deviceAddress);
            } else {
                l.onConnectFail(deviceAddress);
            }
        }
        DeviceBean bean = boundDevice();
        if (reconnect && bean != null && bean.getAddress().equalsIgnoreCase(deviceAddress)) {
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
                if (status != BluetoothGatt.GATT_SUCCESS || g.getService(UUID.fromString(BleConstants.DATA_SERVICE_UUID)) == null) {
                    LogUtils.e("no data service, status " + status);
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
                if (g == gatt && !connected) {
                    linkReady(g);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            String uuid = upper(descriptor.getCharacteristic().getUuid());
            handler.post(() -> {
                if (g != gatt) {
                    return;
                }
                for (BleStateListener l : stateListeners) {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        l.onNotifySuccess(uuid);
                    } else {
                        l.onNotifyFail(uuid);
                    }
                }
                if (status == BluetoothGatt.GATT_SUCCESS && uuid.equals(BleConstants.DATA_NOTIFY_UUID)) {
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
                NotifyWriteUtils.getInstance().onOpDone(uuid);
                for (BleDataListener l : dataListeners) {
                    l.onWrite(uuid, status == BluetoothGatt.GATT_SUCCESS);
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            String uuid = upper(c.getUuid());
            byte[] copy = value == null ? new byte[0] : value.clone();
            handler.post(() -> {
                if (g != gatt) {
                    return;
                }
                NotifyWriteUtils.getInstance().onOpDone(uuid);
                if (status == BluetoothGatt.GATT_SUCCESS && copy.length > 0) {
                    deliver(uuid, copy);
                }
            });
        }

        /** Before Android 13 the value travels in the characteristic. */
        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            onCharacteristicRead(g, c, c.getValue(), status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            String uuid = upper(c.getUuid());
            byte[] copy = value == null ? new byte[0] : value.clone();
            handler.post(() -> {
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
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            handler.removeCallbacks(timeoutRun);
            LogUtils.i("link up " + deviceAddress + ", discovering services");
            if (!g.discoverServices()) {
                closeGatt();
                linkLost(false);
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
            boolean wasConnected = connected;
            LogUtils.i("link down " + deviceAddress + " status " + status);
            closeGatt();
            linkLost(wasConnected);
        }
    }

    /** Services found and MTU settled: the link is usable; notifications on the data channel come next. */
    private void linkReady(BluetoothGatt g) {
        connected = true;
        connecting = false;
        if (TextUtils.isEmpty(deviceName)) {
            String name = nameOf(g.getDevice());
            deviceName = name == null ? "" : name;
        }
        for (BleStateListener l : stateListeners) {
            l.onConnectSuccess();
        }
        enableNotify(BleConstants.DATA_SERVICE_UUID, BleConstants.DATA_NOTIFY_UUID);
    }

    /** Turns notifications on; the outcome reaches onNotifySuccess/onNotifyFail with the upper-case uuid. */
    public boolean enableNotify(String serviceUuid, String charUuid) {
        String uuid = charUuid.toUpperCase(Locale.US);
        BluetoothGattCharacteristic c = find(serviceUuid, charUuid);
        BluetoothGattDescriptor cccd = c == null ? null : c.getDescriptor(UUID.fromString(BleConstants.CCCD_UUID));
        boolean ok = false;
        try {
            if (cccd != null && gatt.setCharacteristicNotification(c, true)) {
                byte[] on = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ok = gatt.writeDescriptor(cccd, on) == BluetoothStatusCodes.SUCCESS;
                } else {
                    cccd.setValue(on);
                    ok = gatt.writeDescriptor(cccd);
                }
            }
        } catch (SecurityException e) {
            LogUtils.e("notify refused: " + e.getMessage());
        }
        if (!ok) {
            handler.post(() -> {
                for (BleStateListener l : stateListeners) {
                    l.onNotifyFail(uuid);
                }
            });
        }
        return ok;
    }

    /** Notifications and read answers go to the parser first, then to every data listener. */
    private void deliver(String uuid, byte[] value) {
        BleDataUtils.dispose(uuid, value);
        for (BleDataListener l : dataListeners) {
            l.onChange(uuid, value);
        }
    }

    // ---- GATT operations (NotifyWriteUtils queues the ordinary ones) ----

    /** Starts one write; the answer comes through onCharacteristicWrite. */
    public boolean writeRaw(String serviceUuid, String charUuid, byte[] value) {
        BluetoothGattCharacteristic c = find(serviceUuid, charUuid);
        if (c == null || value == null) {
            return false;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return gatt.writeCharacteristic(c, value, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) == BluetoothStatusCodes.SUCCESS;
            }
            c.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            c.setValue(value);
            return gatt.writeCharacteristic(c);
        } catch (SecurityException e) {
            LogUtils.e("write refused: " + e.getMessage());
            return false;
        }
    }

    /** Starts one read; the answer comes through onCharacteristicRead. */
    public boolean readCharacteristic(String serviceUuid, String charUuid) {
        BluetoothGattCharacteristic c = find(serviceUuid, charUuid);
        try {
            return c != null && gatt.readCharacteristic(c);
        } catch (SecurityException e) {
            LogUtils.e("read refused: " + e.getMessage());
            return false;
        }
    }

    private BluetoothGattCharacteristic find(String serviceUuid, String charUuid) {
        if (gatt == null || !connected) {
            return null;
        }
        BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
        return service == null ? null : service.getCharacteristic(UUID.fromString(charUuid));
    }

    /**
     * The busy check of the push paths: true while a transfer uses this characteristic (the 5610
     * channel during a file transfer). Nothing is read from the watch.
     */
    public boolean readData(String serviceUuid, String charUuid) {
        return charUuid != null && busyChannels.contains(charUuid.toUpperCase(Locale.US));
    }

    /** Marks the 5610 file channel as in use (true) or free (false). */
    public void setOtaBusy(boolean busy) {
        String uuid = BleConstants.OTANotifyUuid5610.toUpperCase(Locale.US);
        if (busy) {
            busyChannels.add(uuid);
        } else {
            busyChannels.remove(uuid);
        }
    }

    // ---- state ----

    public boolean isConnect() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    /** While true, a lost link to the bound watch is retried. */
    public void setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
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
        if (!TextUtils.isEmpty(deviceAddress)) {
            return deviceAddress;
        }
        DeviceBean bean = boundDevice();
        return bean == null ? "" : bean.getAddress();
    }

    private DeviceBean boundDevice() {
        if (context == null) {
            return null;
        }
        DeviceBean bean = SharePreferenceDevice.readShareDevice(context);
        return bean != null && bean.isBandle() && !TextUtils.isEmpty(bean.getAddress()) ? bean : null;
    }

    private static String nameOf(BluetoothDevice device) {
        try {
            return device.getName();
        } catch (SecurityException e) {
            return null;
        }
    }

    private static String upper(UUID uuid) {
        return uuid.toString().toUpperCase(Locale.US);
    }

    public void addConnectStateListener(BleStateListener listener) {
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
