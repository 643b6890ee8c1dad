/*
 * Follows a first launch from the splash screen through the welcome screen to the login screen,
 * checking that each earlier screen finishes as the next one opens.
 */
package com.lanremex.timeelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanremex.timeelite.function.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newUserGoesFromSplashThroughWelcomeToLogin() {
        SplashActivity splash = TestApp.start(SplashActivity.class);
        assertTrue(splash.isFinishing());
        // TestApp.next starts each opened screen in turn, so Welcome must run before the login
        // intent it opens can be taken.
        WelcomeActivity welcome = TestApp.next(WelcomeActivity.class);
        LoginActivity login = TestApp.next(LoginActivity.class);
        assertTrue(welcome.isFinishing());
        // The default of true means this passes only when the extra is explicitly false, so the
        // login screen shows no back button.
        assertFalse(login.getIntent().getBooleanExtra("showBackBtn", true));
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_btn).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_skip_ll).getVisibility());
    }
}
