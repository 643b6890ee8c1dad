// Stand-in for the smart watch's Bluetooth LE radio (its GATT server), for tests and the start
// command. It advertises under a name and address (Robolectric's BLE scanner shadow), answers the
// app's connectGatt through the BluetoothGatt that Robolectric builds, offers the watch's services
// (data 6E400001 with write 6E400002 / notify 6E400003, Device Information 180A/2A27, Battery
// 180F/2A19, the two file channels), hands every command the app writes to WatchDevice (the
// protocol side) and delivers WatchDevice's frames as notifications. It can lose the link and go
// out of range.
package watch;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lanremex.timeelite.BleConstants;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Function;

public class Watch {
    private static Watch current;

    private final WatchDevice device = new WatchDevice();
    private final WatchFileReceiver files = new WatchFileReceiver();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String name;
    private final String address;
    /** Link attempts of the app waiting for the watch to come in range, oldest first. */
    private final List<BluetoothGatt> waiting = new ArrayList<>();
    private BluetoothGatt gatt;
    private boolean reachable = true;
    private int battery = 80;
    private String firmware = "V1.0.0";
    private int links;

    private Watch(String name, String address) {
        this.name = name;
        this.address = address;
        device.setAddress(address);
        device.setSender(frame -> handler.post(() -> notifyApp(BleConstants.DATA_NOTIFY_UUID, frame)));
    }

    /**
     * Switches the phone's Bluetooth on and puts a watch in range: it shows up in scans and accepts
     * connections.
     */
    public static Watch install(String name, String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        BluetoothDevice bt = adapter.getRemoteDevice(address);
        shadowOf(bt).setName(name);
        shadowOf(bt).setType(BluetoothDevice.DEVICE_TYPE_LE);
        Watch watch = new Watch(name, address);
        shadowOf(bt).setGattConnectionInterceptor(watch::onNewGatt);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(bt, null, -55, SystemClock.elapsedRealtimeNanos()));
        current = watch;
        return watch;
    }

    /** The watch installed last. */
    public static Watch current() {
        return current;
    }

    public WatchDevice device() {
        return device;
    }

    public WatchFileReceiver files() {
        return files;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    /** How many times the app has linked up with this watch. */
    public int getLinkCount() {
        return links;
    }

    public boolean isConnected() {
        return gatt != null && !shadow(gatt).isClosed() && shadow(gatt).isConnected();
    }

    /** The link breaks (as when the watch reboots); the watch stays in range and accepts the next connect. */
    public void drop() {
        if (isConnected()) {
            BluetoothGatt g = gatt;
            gatt = null;
            shadow(g).notifyDisconnection(address);
        }
        gatt = null;
    }

    /** Out of range (false): the link breaks and connects wait; back in range (true): the latest waiting connect links up. */
    public void setReachable(boolean reachable) {
        this.reachable = reachable;
        if (!reachable) {
            drop();
        } else {
            waiting.removeIf(g -> shadow(g).isClosed());
            if (!waiting.isEmpty()) {
                BluetoothGatt g = waiting.remove(waiting.size() - 1);
                waiting.clear();
                handler.post(() -> link(g));
            }
        }
    }

    private static ShadowBluetoothGatt shadow(BluetoothGatt g) {
        return shadowOf(g);
    }

    /** The app called connectGatt: offer the services and answer like a radio would, a moment later. */
    private void onNewGatt(BluetoothGatt g) {
        ShadowBluetoothGatt sg = shadow(g);
        for (BluetoothGattService service : services()) {
            sg.addDiscoverableService(service);
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    sg.allowCharacteristicNotification(c);
                }
            }
        }
        sg.setGattCallback(new Tap(sg.getGattCallback(), g));
        if (reachable) {
            handler.post(() -> link(g));
        } else {
            waiting.add(g);
        }
    }

    private void link(BluetoothGatt g) {
        if (shadow(g).isClosed() || !reachable) {
            return;
        }
        drop();
        gatt = g;
        links++;
        shadow(g).notifyConnection(address);
    }

    private List<BluetoothGattService> services() {
        List<BluetoothGattService> list = new ArrayList<>();
        BluetoothGattService data = service(BleConstants.DATA_SERVICE_UUID);
        data.addCharacteristic(writable(BleConstants.DATA_WRITE_UUID));
        data.addCharacteristic(notifying(BleConstants.DATA_NOTIFY_UUID));
        list.add(data);
        BluetoothGattService info = service(BleConstants.DEVICE_INFO_SERVICE_UUID);
        info.addCharacteristic(readable(BleConstants.HARDWARE_REVISION_UUID, u -> firmware.getBytes(StandardCharsets.US_ASCII)));
        list.add(info);
        BluetoothGattService power = service(BleConstants.BATTERY_SERVICE_UUID);
        power.addCharacteristic(readable(BleConstants.BATTERY_LEVEL_UUID, u -> new byte[]{(byte) battery}));
        list.add(power);
        BluetoothGattService ota = service(BleConstants.OTAServerUuid);
        ota.addCharacteristic(writable(BleConstants.OTAWriteUuid));
        ota.addCharacteristic(notifying(BleConstants.OTANotifyUuid));
        list.add(ota);
        BluetoothGattService file = service(BleConstants.OTAServerUuid5610);
        file.addCharacteristic(writable(BleConstants.OTAWriteUuid5610));
        file.addCharacteristic(notifying(BleConstants.OTANotifyUuid5610));
        list.add(file);
        return list;
    }

    private static BluetoothGattService service(String uuid) {
        return new BluetoothGattService(UUID.fromString(uuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
    }

    private static BluetoothGattCharacteristic writable(String uuid) {
        return new BluetoothGattCharacteristic(UUID.fromString(uuid),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
    }

    private static BluetoothGattCharacteristic notifying(String uuid) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString(uuid),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        c.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(BleConstants.CCCD_UUID),
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return c;
    }

    /** A read answers with the value of the moment. */
    private static BluetoothGattCharacteristic readable(String uuid, Function<String, byte[]> value) {
        return new BluetoothGattCharacteristic(UUID.fromString(uuid), BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ) {
            @Override
            public byte[] getValue() {
                return value.apply(uuid);
            }
        };
    }

    /** A write from the app reached the watch. */
    private void onWrite(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
        if (g != gatt || value == null) {
            return;
        }
        String uuid = c.getUuid().toString().toUpperCase(Locale.US);
        byte[] frame = value.clone();
        if (uuid.equals(BleConstants.DATA_WRITE_UUID)) {
            handler.post(() -> device.onCommand(frame).forEach(reply -> notifyApp(BleConstants.DATA_NOTIFY_UUID, reply)));
        } else if (uuid.equals(BleConstants.OTAWriteUuid.toUpperCase(Locale.US))) {
            handler.post(() -> files.onWrite(frame).forEach(reply -> notifyApp(BleConstants.OTANotifyUuid, reply)));
        } else if (uuid.equals(BleConstants.OTAWriteUuid5610.toUpperCase(Locale.US))) {
            handler.post(() -> files.onWrite(frame).forEach(reply -> notifyApp(BleConstants.OTANotifyUuid5610, reply)));
        }
    }

    /** Sends a notification, if the link is up and the app turned notifications on for it. */
    private void notifyApp(String charUuid, byte[] frame) {
        if (!isConnected()) {
            return;
        }
        BluetoothGattCharacteristic c = null;
        for (BluetoothGattService s : gatt.getServices()) {
            BluetoothGattCharacteristic found = s.getCharacteristic(UUID.fromString(charUuid));
            c = found == null ? c : found;
        }
        BluetoothGattDescriptor cccd = c == null ? null : c.getDescriptor(UUID.fromString(BleConstants.CCCD_UUID));
        if (cccd == null || !Arrays.equals(cccd.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            return;
        }
        shadow(gatt).getGattCallback().onCharacteristicChanged(gatt, c, frame.clone());
    }

    /**
     * Sits between Robolectric's BluetoothGatt and the app's callback to see the app's writes
     * (4.18.1's shadow reports them only to the app's callback); everything is passed on.
     */
    private class Tap extends BluetoothGattCallback {
        private final BluetoothGattCallback app;
        private final BluetoothGatt g;

        Tap(BluetoothGattCallback app, BluetoothGatt g) {
            this.app = app;
            this.g = g;
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            onWrite(g, c, c.getValue());
            app.onCharacteristicWrite(gatt, c, status);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            app.onMtuChanged(gatt, mtu, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor d, int status) {
            app.onDescriptorWrite(gatt, d, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, byte[] value, int status) {
            app.onCharacteristicRead(gatt, c, value, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c, byte[] value) {
            app.onCharacteristicChanged(gatt, c, value);
        }
    }
}
