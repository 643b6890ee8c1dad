/*
 * Launcher screen that opens WelcomeActivity at once and finishes itself, so Back from the next
 * screen does not return here.
 */
package com.lanremex.timeelite;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window input mode and portrait orientation are set before super.onCreate.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, WelcomeActivity.class));
        this.finish();
    }
}
