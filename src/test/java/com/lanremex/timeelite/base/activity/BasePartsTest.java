/*
 * Checks that MainActivity's isNeedSync flag follows its lifecycle: set while resumed, cleared
 * once it is paused and stopped, and set again when it is restarted.
 */
package com.lanremex.timeelite.base.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanremex.timeelite.function.home.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The main screen knows whether the app is in the foreground. */
@RunWith(RobolectricTestRunner.class)
public class BasePartsTest {

    @Test
    public void mainFollowsTheAppBetweenForegroundAndBackground() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(main.isNeedSync);
        // Pausing and stopping the only screen is how the app goes to the background here.
        controller.pause().stop();
        assertFalse(main.isNeedSync);
        controller.start().resume();
        assertTrue(main.isNeedSync);
    }
}
