/*
 * Runs a timed BLE scan that adds one row per new address; a tap stops scanning and connects
 * through MBleManager. The screen receives MBleManager's connection callbacks from init until
 * onDestroy. pickedAddress ties a tap to those callbacks: it is non-null only while a picked
 * connection is pending, so taps and rescans are ignored meanwhile and callbacks for other devices
 * are dropped. A failed or dropped link clears it, and tapping the state text then scans again.
 */
package com.lanremex.timeelite.function.device;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.activity.BaseActivity;
import com.lanremex.timeelite.base.title.TitleBar;
import com.lanremex.timeelite.ble.MBleManager;
import com.lanremex.timeelite.ble.listener.BleStateListener;
import com.lanremex.timeelite.sharedpreferences.DeviceBean;
import com.lanremex.timeelite.sharedpreferences.SharePreferenceDevice;
import com.lanremex.timeelite.sharedpreferences.SpUtils;
import com.ys.module.toast.ToastTool;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists the watches in range; a tap connects one, which once linked is saved as bound,
 * bandle_success is sent and the screen closes.
 */
public class BleScanActivity extends BaseActivity implements BleStateListener {
    private static final long SCAN_MILLIS = 15000;

    private TextView stateTv;
    private LinearLayout listLl;
    /**
     * Maps address to advertised name. It filters repeat scan results and supplies the fallback
     * name after connecting.
     */
    private final Map<String, String> found = new HashMap<>();
    private String pickedAddress;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ble_scan;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.scan_device_title, ContextCompat.getColor(this, R.color.color_text_title));
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        stateTv = findViewById(R.id.scan_state_tv);
        listLl = findViewById(R.id.scan_list_ll);
        // The state text doubles as a retry button while no connection is pending.
        stateTv.setOnClickListener(v -> {
            if (pickedAddress == null) {
                scan();
            }
        });
        // Registered before the first scan and removed in onDestroy.
        MBleManager.getInstance().addConnectStateListener(this);
        scan();
    }

    private void scan() {
        // Cancels a pending timeout so a rescan gets its full 15 seconds.
        stateTv.removeCallbacks(scanEnd);
        // A refused scan start is shown as Bluetooth being off.
        if (MBleManager.getInstance().startScan(this::onScanDevice)) {
            stateTv.setText(R.string.scan_searching_text);
            stateTv.postDelayed(scanEnd, SCAN_MILLIS);
        } else {
            stateTv.setText(R.string.bluetooth_off_text);
        }
    }

    /**
     * Stops the scan when time runs out. The text changes only when nothing was found.
     */
    private final Runnable scanEnd = () -> {
        MBleManager.getInstance().stopScan();
        if (found.isEmpty()) {
            stateTv.setText(R.string.scan_none_text);
        }
    };

    private void onScanDevice(BluetoothDevice device, String name, int rssi) {
        String address = device.getAddress();
        // Skips repeat results, and results that arrive while the screen is closing.
        if (found.containsKey(address) || isFinishing()) {
            return;
        }
        found.put(address, name);
        TextView row = new TextView(this);
        // Converts 16 dp to pixels; at density 3.0 that is 48 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextColor(ContextCompat.getColor(this, R.color.color_text_title));
        row.setText(name + "\n" + address);
        row.setOnClickListener(v -> pick(address));
        listLl.addView(row);
    }

    private void pick(String address) {
        if (pickedAddress != null) {
            return;
        }
        pickedAddress = address;
        // The timeout is cancelled so it cannot stop the scan or change the text during the
        // connection.
        stateTv.removeCallbacks(scanEnd);
        MBleManager.getInstance().stopScan();
        dialog.show(getString(R.string.connectting_text));
        MBleManager.getInstance().connect(address);
    }

    @Override
    public void onStartConnect() {
    }

    @Override
    public void onConnectSuccess() {
        // Ignores a success when no pick is pending or when the connected address differs. The
        // comparison ignores case.
        if (pickedAddress == null || !pickedAddress.equalsIgnoreCase(MBleManager.getInstance().getDeviceAddress())) {
            return;
        }
        String name = MBleManager.getInstance().getDeviceName();
        // Falls back to the scanned name when the connected device reports an empty one.
        if (name.isEmpty()) {
            name = found.get(pickedAddress);
        }
        SharePreferenceDevice.saveShareDevice(this, new DeviceBean(name, pickedAddress, true));
        SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_DEVICE_NAME, name);
        MBleManager.getInstance().setReconnect(true);
        sendBroadcast(new Intent("com.lanremex.kdmaxultra.bandle_success").setPackage(getPackageName()));
        dialog.dismiss();
        finish();
    }

    @Override
    public void onConnectFail(String address) {
        onLinkFailed();
    }

    @Override
    public void onDisConnected(String address) {
        onLinkFailed();
    }

    private void onLinkFailed() {
        // Acts only for a pending pick, then clears it so the list can be tapped or rescanned.
        if (pickedAddress != null) {
            pickedAddress = null;
            dialog.dismiss();
            ToastTool.showNormalShort(this, getString(R.string.connect_fail_text));
            stateTv.setText(R.string.scan_none_text);
        }
    }

    @Override
    public void onNotifySuccess(String uuid) {
    }

    @Override
    public void onNotifyFail(String uuid) {
    }

    @Override
    protected void onDestroy() {
        // Cancels the timeout and the scan and unregisters, so no callback reaches a destroyed
        // screen.
        stateTv.removeCallbacks(scanEnd);
        MBleManager.getInstance().stopScan();
        MBleManager.getInstance().removeConnectStateListener(this);
        super.onDestroy();
    }
}
