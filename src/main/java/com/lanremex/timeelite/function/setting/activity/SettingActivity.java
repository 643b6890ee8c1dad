/*
 * Shows the settings screen with the app version: BaseActivity calls beforeContent to apply the
 * theme, takes the layout id, and then calls init, which sets the skinned title and fills the
 * version text.
 */
package com.lanremex.timeelite.function.setting.activity;

import android.widget.TextView;

import com.lhzl.skin.SkinManager;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.activity.BaseActivity;
import com.ys.module.utils.AppUtils;

/**
 * About screen: the app version.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void beforeContent() {
        SkinManager.getInstance().applyTheme(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        initSkinTitle(getString(R.string.main_title_setting));
        TextView versionTv = findViewById(R.id.setting_version_tv);
        // The version from AppUtils is passed into the main_app_version format string, so that
        // string decides the wording shown around the number.
        versionTv.setText(getString(R.string.main_app_version, AppUtils.getVersion(this)));
    }
}
