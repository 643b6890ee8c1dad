package com.lanremex.timeelite.function.login.activity;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.activity.BaseActivity;
import com.lanremex.timeelite.function.home.activity.MainActivity;

/**
 * Shows the account and password the server made for a guest login (extras "account" and
 * "password"), then goes on to the main screen.
 */
public class AccountInfoActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_account_info;
    }

    @Override
    protected void init() {
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_color));
        ((TextView) findViewById(R.id.account_info_account_tv)).setText(getIntent().getStringExtra("account"));
        ((TextView) findViewById(R.id.account_info_password_tv)).setText(getIntent().getStringExtra("password"));
        findViewById(R.id.account_info_enter_btn).setOnClickListener(v -> {
            showActivity(MainActivity.class);
            finish();
        });
    }
}
