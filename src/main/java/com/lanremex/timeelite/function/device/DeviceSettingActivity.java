/*
 * Reads the bound watch from SharePreferenceDevice and shows its name and address. Two rows open
 * the message and drink-water reminder screens, and a button unbinds the watch.
 */
package com.lanremex.timeelite.function.device;

import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.activity.BaseActivity;
import com.lanremex.timeelite.base.title.TitleBar;
import com.lanremex.timeelite.ble.MBleManager;
import com.lanremex.timeelite.sharedpreferences.DeviceBean;
import com.lanremex.timeelite.sharedpreferences.SharePreferenceDevice;
import com.lanremex.timeelite.sharedpreferences.SpUtils;

/**
 * The My tab's device row: the bound watch, its reminder settings, and unbinding it.
 */
public class DeviceSettingActivity extends BaseActivity {
    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_setting;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.device_setting_title, ContextCompat.getColor(this, R.color.color_text_title));
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        DeviceBean bean = SharePreferenceDevice.readShareDevice(this);
        TextView nameTv = findViewById(R.id.device_setting_name_tv);
        // Without a stored device, or when it is not marked bound, the name text keeps its layout
        // default.
        if (bean != null && bean.isBandle()) {
            // Shown as "name | address".
            nameTv.setText(String.format("%s | %s", bean.getName(), bean.getAddress()));
        }
        findViewById(R.id.device_setting_msg_tv).setOnClickListener(v -> showActivity(MessageRemindSetingActivity.class));
        findViewById(R.id.device_setting_drink_tv).setOnClickListener(v -> showActivity(DrinkWaterSettingActivity.class));
        findViewById(R.id.device_setting_unbind_btn).setOnClickListener(v -> unbind());
    }

    /** Forgets the watch, drops the link for good and tells the My tab. */
    private void unbind() {
        // The stored device and its name are cleared before the link is touched.
        SharePreferenceDevice.clearShareDevice(this);
        SpUtils.clearShareData(Constans.SHAREDPREFERENCES_KEY_DEVICE_NAME);
        // Reconnect is switched off before disconnecting, so the drop ends the link instead of
        // starting a new attempt.
        MBleManager.getInstance().setReconnect(false);
        MBleManager.getInstance().disconnect();
        // The broadcast stays within this app's package.
        sendBroadcast(new Intent(Constans.ACTION_UNBANDLE_DEVICE).setPackage(getPackageName()));
        finish();
    }
}
