package com.lanremex.timeelite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanremex.timeelite.function.home.activity.MainActivity;
import com.lanremex.timeelite.function.login.activity.LoginActivity;
import com.lanremex.timeelite.sharedpreferences.SpUtils;

/**
 * Routes the start: a logged-in user (key_is_login) goes to MainActivity, anyone else to
 * LoginActivity without its back button. Finishes itself either way.
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        if ((boolean) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_IS_LOGIN, false)) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, LoginActivity.class);
            intent.putExtra("showBackBtn", false);
        }
        startActivity(intent);
        finish();
    }
}
