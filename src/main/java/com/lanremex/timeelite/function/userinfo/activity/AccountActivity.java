/*
 * Shows the logged-in account and two entries: one opens UserInfoActivity, the other opens
 * RegisterActivity with the extra isBind set to true. The account text is read from SpUtils in
 * onResume rather than in init, so a change made on those screens shows when the user comes back.
 */
package com.lanremex.timeelite.function.userinfo.activity;

import android.content.Intent;
import android.widget.TextView;

import com.lhzl.skin.SkinManager;
import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.activity.BaseActivity;
import com.lanremex.timeelite.function.login.activity.RegisterActivity;
import com.lanremex.timeelite.sharedpreferences.SpUtils;

/**
 * The My tab's user row: shows the logged-in account and leads to the profile editor and to
 * binding an e-mail.
 */
public class AccountActivity extends BaseActivity {

    @Override
    protected void beforeContent() {
        super.beforeContent();
        SkinManager.getInstance().applyTheme(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    protected void init() {
        initSkinTitle(getString(R.string.account_label));
        findViewById(R.id.account_profile_tv).setOnClickListener(v -> showActivity(UserInfoActivity.class));
        findViewById(R.id.account_bind_email_tv).setOnClickListener(v -> {
            // An explicit Intent is built here because the isBind extra must be set; the profile
            // entry needs no extra and goes through showActivity.
            Intent intent = new Intent(this, RegisterActivity.class);
            intent.putExtra("isBind", true);
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        // When no account is stored, the default empty string leaves the view blank.
        super.onResume();
        ((TextView) findViewById(R.id.account_account_tv)).setText((String) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_USER_ACCOUNT, ""));
    }
}
