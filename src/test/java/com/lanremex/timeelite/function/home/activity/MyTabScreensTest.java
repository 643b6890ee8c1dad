/*
 * Robolectric checks for screens reachable from the My tab. Each screen is started on its own,
 * assertTitle compares its title bar text with a string resource, and one action of the screen is
 * tried. Settings and permission need no login, and points read the server balance after login.
 * The unit screen needs a connected watch whose sync has finished, and the web screen takes its
 * title and URL from intent extras.
 */
package com.lanremex.timeelite.function.home.activity;

import static com.lanremex.timeelite.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;

import com.lanremex.timeelite.AppConfig;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.activity.BaseActivity;
import com.lanremex.timeelite.base.activity.WebViewActivity;
import com.lanremex.timeelite.ble.enums.DataType;
import com.lanremex.timeelite.ble.utils.NotifyWriteUtils;
import com.lanremex.timeelite.function.dial.activity.NewDialActivity;
import com.lanremex.timeelite.function.points.activity.MyPointsActivity;
import com.lanremex.timeelite.function.setting.activity.PermissionActivity;
import com.lanremex.timeelite.function.setting.activity.SettingActivity;
import com.lanremex.timeelite.sharedpreferences.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import watch.Watch;

/** The screens the My tab opens, each with its title and its job. */
@RunWith(RobolectricTestRunner.class)
public class MyTabScreensTest {

    private static void assertTitle(Activity screen, int title) {
        // Every screen here shares the title_bar_title_tv id.
        assertEquals(screen.getString(title), text(screen, R.id.title_bar_title_tv));
    }

    @Test
    public void settingShowsTheVersionAndPermissionRowOpensNotificationAccess() {
        SettingActivity setting = start(SettingActivity.class);
        assertTitle(setting, R.string.main_title_setting);
        // The version is formatted into main_app_version and must read 1.0.0 in the test build.
        assertEquals(setting.getString(R.string.main_app_version, "1.0.0"), text(setting, R.id.setting_version_tv));
        assertTitle(start(NewDialActivity.class), R.string.main_title_dial);
        PermissionActivity permission = start(PermissionActivity.class);
        assertTitle(permission, R.string.main_title_permission);
        // Notification access starts off, and the row opens the system listener settings by intent
        // action.
        assertEquals(permission.getString(R.string.main_notification_access_off), text(permission, R.id.permission_notification_state_tv));
        permission.findViewById(R.id.permission_notification_rl).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
    }

    @Test
    public void pointsShowTheServersBalance() {
        login("points@example.com", "secret12");
        // The balance is set after login and before the screen starts; await covers the
        // asynchronous fetch.
        server().setCash("points@example.com", 1250);
        MyPointsActivity points = start(MyPointsActivity.class);
        assertTitle(points, R.string.main_title_points);
        await(() -> "1250".equals(text(points, R.id.my_points_tv)));
    }

    @Test
    public void unitSwitchSavesAppliesAndSendsTheUnitToTheWatch() {
        Watch watch = connect();
        // Ten seconds of clock let the sync run, and the test then waits for the data status to
        // return to GENERAL before switching units.
        later(10000);
        await(() -> NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL);
        SetUnitActivity unit = start(SetUnitActivity.class);
        assertTitle(unit, R.string.main_title_unit);
        unit.findViewById(R.id.set_unit_imperial_rb).performClick();
        // A tap stores 2 (imperial) and updates AppConfig at once, while the watch gets the unit
        // asynchronously, hence await.
        assertEquals(2, (int) SpUtils.getData("key_device_unit", 1));
        assertFalse(AppConfig.getInstance().isMetric());
        await(() -> Boolean.FALSE.equals(watch.device().isMetric()));
        unit.findViewById(R.id.set_unit_metric_rb).performClick();
        assertTrue(AppConfig.getInstance().isMetric());
        await(() -> Boolean.TRUE.equals(watch.device().isMetric()));
    }

    @Test
    public void webPageOpensWithItsTitleAndBackCloses() {
        String url = "https://dial.app.example/web/runset/index?lang=en";
        WebViewActivity web = start(WebViewActivity.class, new Intent(app(), WebViewActivity.class)
                .putExtra(BaseActivity.EXTRA_TITLE, "Keep alive").putExtra(BaseActivity.EXTRA_URL, url));
        assertEquals("Keep alive", text(web, R.id.title_bar_title_tv));
        // The loaded URL is read from the WebView's shadow.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The back arrow in the title bar finishes the screen.
        web.findViewById(R.id.title_bar_left_img).performClick();
        assertTrue(web.isFinishing());
    }
}
