package com.lanremex.timeelite.function.setting.activity;

import android.widget.TextView;

import com.lhzl.skin.SkinManager;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.aider.PushAiderHelper;
import com.lanremex.timeelite.base.activity.BaseActivity;

/**
 * Permission guide: the notification-access row shows whether access is granted and opens the
 * system's notification-access settings.
 */
public class PermissionActivity extends BaseActivity {
    private TextView stateTv;

    @Override
    protected void beforeContent() {
        SkinManager.getInstance().applyTheme(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_permission;
    }

    @Override
    protected void init() {
        initSkinTitle(getString(R.string.main_title_permission));
        stateTv = findViewById(R.id.permission_notification_state_tv);
        findViewById(R.id.permission_notification_rl).setOnClickListener(v ->
                PushAiderHelper.getAiderHelper().goToSettingNotificationAccess(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user may have changed it in the settings.
        stateTv.setText(PushAiderHelper.getAiderHelper().isNotifyEnable(this)
                ? R.string.main_notification_access_on : R.string.main_notification_access_off);
    }
}
