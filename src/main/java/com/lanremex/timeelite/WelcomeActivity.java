package com.lanremex.timeelite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanremex.timeelite.function.home.activity.MainActivity;
import com.lanremex.timeelite.function.login.activity.LoginActivity;
import com.lanremex.timeelite.utils.Utils;

/**
 * Start route: a user with a session (the test MainActivity uses, Utils.isLoginExpire()) goes to
 * MainActivity, anyone else to LoginActivity without its back button.
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Utils.isLoginExpire()) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class).putExtra("showBackBtn", false));
        }
        finish();
    }
}
