/*
 * Shows the saved unit in a radio group and applies each change through setUnit. setUnit updates
 * the pref, the stored profile, AppConfig's in-memory flag and, when possible, the watch, and only
 * then notifies UnitChangeHelper listeners.
 */
package com.lanremex.timeelite.function.home.activity;

import android.widget.RadioGroup;

import com.lhzl.skin.SkinManager;
import com.lanremex.timeelite.AppConfig;
import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.activity.BaseActivity;
import com.lanremex.timeelite.ble.SettingIssuedUtils;
import com.lanremex.timeelite.ble.enums.DataType;
import com.lanremex.timeelite.ble.utils.NotifyWriteUtils;
import com.lanremex.timeelite.network.bean.UserInfoBean;
import com.lanremex.timeelite.observerModule.UnitChangeHelper;
import com.lanremex.timeelite.sharedpreferences.SpUtils;

/**
 * Unit switch: metric (unit 1) or imperial (unit 2), kept in key_device_unit and the stored
 * profile's institution.
 */
public class SetUnitActivity extends BaseActivity {

    @Override
    protected void beforeContent() {
        SkinManager.getInstance().applyTheme(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_set_unit;
    }

    @Override
    protected void init() {
        initSkinTitle(getString(R.string.main_title_unit));
        RadioGroup unitRg = findViewById(R.id.set_unit_rg);
        // Only the value 1 counts as metric; any other stored value shows imperial. With nothing
        // stored, the default is 1.
        boolean metric = (int) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_DEVICE_UNIT, 1) == 1;
        unitRg.check(metric ? R.id.set_unit_metric_rb : R.id.set_unit_imperial_rb);
        // The listener is attached after the initial check, so opening the screen does not call
        // setUnit.
        unitRg.setOnCheckedChangeListener((group, checkedId) -> setUnit(checkedId == R.id.set_unit_metric_rb));
    }

    /**
     * Saves and applies the unit, sends it to a connected idle watch and tells the unit listeners.
     */
    private void setUnit(boolean metric) {
        int unit = metric ? 1 : 2;
        SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_DEVICE_UNIT, unit);
        // MyApp reads the unit from the stored profile at start-up.
        UserInfoBean userInfo = SpUtils.getShareData(Constans.SHAREDPREFERENCES_KEY_USER_INFO, UserInfoBean.class);
        // With no stored profile, only the pref and memory are updated.
        if (userInfo != null) {
            userInfo.setInstitution(unit);
            SpUtils.saveJsonData(Constans.SHAREDPREFERENCES_KEY_USER_INFO, userInfo);
        }
        AppConfig.getInstance().setMetric(metric);
        // The watch is written only when connected and NotifyWriteUtils is in the GENERAL state;
        // otherwise no command is sent here.
        if (isConnectForNull() && NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL) {
            NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingUnit(metric));
        }
        // Listeners are notified last, so they read the new AppConfig value.
        UnitChangeHelper.getInstance().notifyUnitChange();
    }
}
