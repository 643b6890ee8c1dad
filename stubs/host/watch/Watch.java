// Stand-in for the smart watch's Bluetooth LE radio (its GATT server) on Robolectric's Bluetooth
// shadows: advertises, accepts connectGatt, offers the watch's services, hands the app's writes to
// WatchDevice (data) and WatchFileReceiver (file channels) and notifies their answers.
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
import java.util.function.Supplier;

public class Watch {
    private final WatchDevice device = new WatchDevice();
    private final WatchFileReceiver files = new WatchFileReceiver();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String address;
    /** Link attempts of the app waiting for the watch to come in range, oldest first. */
    private final List<BluetoothGatt> waiting = new ArrayList<>();
    private BluetoothGatt gatt;
    private boolean reachable = true;
    private int battery = 80;
    private int links;

    private Watch(String address) {
        this.address = address;
        device.setAddress(address);
        device.setSender(frame -> handler.post(() -> notifyApp(BleConstants.DATA_NOTIFY_UUID, frame)));
    }

    /** Switches the phone's Bluetooth on and puts a watch in range: it shows up in scans and accepts connections. */
    public static Watch install(String name, String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        BluetoothDevice bt = adapter.getRemoteDevice(address);
        shadowOf(bt).setName(name);
        shadowOf(bt).setType(BluetoothDevice.DEVICE_TYPE_LE);
        Watch watch = new Watch(address);
        shadowOf(bt).setGattConnectionInterceptor(watch::onNewGatt);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(bt, null, -55, SystemClock.elapsedRealtimeNanos()));
        return watch;
    }

    public WatchDevice device() {
        return device;
    }

    public WatchFileReceiver files() {
        return files;
    }

    public String getAddress() {
        return address;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    /** How many times the app has linked up with this watch. */
    public int getLinkCount() {
        return links;
    }

    public boolean isConnected() {
        return gatt != null && !shadowOf(gatt).isClosed() && shadowOf(gatt).isConnected();
    }

    /** The link breaks (as when the watch reboots); the watch stays in range and accepts the next connect. */
    public void drop() {
        BluetoothGatt g = isConnected() ? gatt : null;
        gatt = null;
        if (g != null) {
            shadowOf(g).notifyDisconnection(address);
        }
    }

    /** Out of range (false): the link breaks and connects wait; back in range (true): the latest waiting connect links up. */
    public void setReachable(boolean reachable) {
        this.reachable = reachable;
        if (!reachable) {
            drop();
        } else {
            waiting.removeIf(g -> shadowOf(g).isClosed());
            if (!waiting.isEmpty()) {
                BluetoothGatt g = waiting.remove(waiting.size() - 1);
                waiting.clear();
                handler.post(() -> link(g));
            }
        }
    }

    /** The app called connectGatt: offer the services and answer like a radio would, a moment later. */
    private void onNewGatt(BluetoothGatt g) {
        ShadowBluetoothGatt sg = shadowOf(g);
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
        if (shadowOf(g).isClosed() || !reachable) {
            return;
        }
        drop();
        gatt = g;
        links++;
        shadowOf(g).notifyConnection(address);
    }

    private List<BluetoothGattService> services() {
        return Arrays.asList(
                service(BleConstants.DATA_SERVICE_UUID, writable(BleConstants.DATA_WRITE_UUID), notifying(BleConstants.DATA_NOTIFY_UUID)),
                service(BleConstants.DEVICE_INFO_SERVICE_UUID,
                        readable(BleConstants.HARDWARE_REVISION_UUID, () -> "V1.0.0".getBytes(StandardCharsets.US_ASCII))),
                service(BleConstants.BATTERY_SERVICE_UUID, readable(BleConstants.BATTERY_LEVEL_UUID, () -> new byte[]{(byte) battery})),
                service(BleConstants.OTAServerUuid5610, writable(BleConstants.OTAWriteUuid5610), notifying(BleConstants.OTANotifyUuid5610)));
    }

    private static BluetoothGattService service(String uuid, BluetoothGattCharacteristic... characteristics) {
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(uuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (BluetoothGattCharacteristic c : characteristics) {
            service.addCharacteristic(c);
        }
        return service;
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
    private static BluetoothGattCharacteristic readable(String uuid, Supplier<byte[]> value) {
        return new BluetoothGattCharacteristic(UUID.fromString(uuid), BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ) {
            @Override
            public byte[] getValue() {
                return value.get();
            }
        };
    }

    /** A write from the app reached the watch. */
    private void onWrite(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
        if (g != gatt) {
            return;
        }
        String uuid = c.getUuid().toString().toUpperCase(Locale.US);
        byte[] frame = value.clone();
        if (uuid.equals(BleConstants.DATA_WRITE_UUID)) {
            handler.post(() -> device.onCommand(frame).forEach(reply -> notifyApp(BleConstants.DATA_NOTIFY_UUID, reply)));
        } else if (uuid.equals(BleConstants.OTAWriteUuid5610)) {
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
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, c, frame.clone());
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
