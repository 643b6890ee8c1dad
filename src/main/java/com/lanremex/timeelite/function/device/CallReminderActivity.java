/*
 * Binds one check box to the static flag BleDataUtils.isPushCall and writes every change to prefs
 * as well.
 */
package com.lanremex.timeelite.function.device;

import android.widget.CheckBox;

import com.lhzl.skin.SkinManager;
import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.activity.BaseActivity;
import com.lanremex.timeelite.ble.infoutils.BleDataUtils;
import com.lanremex.timeelite.sharedpreferences.SpUtils;

/**
 * The switch for pushing incoming calls to the watch (BleDataUtils.isPushCall), kept under key_call_reminder.
 */
public class CallReminderActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_call_reminder;
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        SkinManager.getInstance().applyTheme(this);
    }

    @Override
    protected void init() {
        initSkinTitle(getString(R.string.my_call_reminder));
        CheckBox callCb = findViewById(R.id.cb_call_reminder);
        // The box starts from the in-memory flag, so it shows the setting currently in effect.
        callCb.setChecked(BleDataUtils.isPushCall);
        callCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The flag changes at once for the running app, and the pref keeps the value for later
            // starts.
            BleDataUtils.isPushCall = isChecked;
            SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_CALL_REMINDER, isChecked);
        });
    }
}
