package com.lanremex.timeelite.function.home.activity;

import static com.lanremex.timeelite.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lhzl.skin.SkinManager;
import com.lhzl.skin.SkinType;
import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.SplashActivity;
import com.lanremex.timeelite.WelcomeActivity;
import com.lanremex.timeelite.base.activity.WebViewActivity;
import com.lanremex.timeelite.databaseMoudle.hr.DayHrEntity;
import com.lanremex.timeelite.databaseMoudle.step.DayStepEntity;
import com.lanremex.timeelite.databaseMoudle.step.StepServiceImpl;
import com.lanremex.timeelite.function.home.fragment.MyFragment;
import com.lanremex.timeelite.function.home.fragment.newHistory.HistoryOfHrActivity;
import com.lanremex.timeelite.function.login.activity.LoginActivity;
import com.lanremex.timeelite.function.points.activity.MyPointsActivity;
import com.lanremex.timeelite.function.setting.activity.PermissionActivity;
import com.lanremex.timeelite.function.setting.activity.SettingActivity;
import com.lanremex.timeelite.function.userinfo.activity.AccountActivity;
import com.lanremex.timeelite.sharedpreferences.SpUtils;
import com.lanremex.timeelite.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The main screen of a logged-in user: start, tabs, cards, skin, My tab rows and the session. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final int[] TABS = {R.id.main_tab_health_rbtn, R.id.main_tab_data_rbtn, R.id.main_tab_sport_rbtn, R.id.main_tab_my_rbtn};
    private static int accounts;
    private String email;

    private MainActivity loggedIn() {
        email = "main" + (++accounts) + "@example.com";
        return login(email, "secret12");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String opened() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private static View card(MainActivity main, int position) {
        RecyclerView cards = main.findViewById(R.id.home_card_rv);
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 4000);
        return cards.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void loggedInStartOpensMainWithFourPagesThatFollowTabsAndSwipes() {
        loggedIn().finish();
        start(SplashActivity.class);
        next(WelcomeActivity.class);
        MainActivity main = next(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.main_container_vp);
        RadioGroup tabs = main.findViewById(R.id.main_bottom_navigator_rg);
        assertEquals(4, pager.getAdapter().getCount());
        for (int page : new int[]{3, 1, 2, 0}) {
            tap(main, TABS[page]);
            assertEquals(page, pager.getCurrentItem());
            assertEquals(TABS[page], tabs.getCheckedRadioButtonId());
        }
        // Selecting page 1 refreshes the data tab (setShow) with today's steps from the store.
        String today = StringUtils.yyyy_MM_dd.format(System.currentTimeMillis());
        StepServiceImpl.getInstance().save(Collections.singletonList(new DayStepEntity(today, today + " 08:00:00", 1234, 900, 40)));
        for (int page = 1; page < 4; page++) {
            pager.setCurrentItem(page);
            idle();
            assertEquals(TABS[page], tabs.getCheckedRadioButtonId());
        }
        assertEquals("1234", text(main, R.id.data_today_step_tv));
    }

    @Test
    public void homeCardsShowDashesThenSavedReadingsAndHeartRateCardOpensItsHistory() {
        MainActivity main = loggedIn();
        assertEquals("--", text(card(main, 0), R.id.item_home_tab_value_tv));
        assertEquals("--", text(card(main, 5), R.id.item_home_tab_value_tv));
        SpUtils.saveJsonData("key_last_heart_rate", new DayHrEntity("2024-05-06", "2024-05-06 10:20:00", 72));
        main.sendBroadcast(new Intent(Constans.ACTION_HOME_VIEW_UPDATE).setPackage(main.getPackageName()));
        idle();
        View hr = card(main, 0);
        assertEquals("72", text(hr, R.id.item_home_tab_value_tv));
        assertEquals("05-06", text(hr, R.id.item_home_tab_last_date_tv));
        hr.performClick();
        assertEquals(HistoryOfHrActivity.class.getName(), opened());
    }

    @Test
    public void themeChooserSwitchesSkinAndMainShowsANewMyTabOnPage0() {
        MainActivity main = loggedIn();
        ViewPager pager = main.findViewById(R.id.main_container_vp);
        tap(main, R.id.main_tab_my_rbtn);
        Fragment oldMy = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(3);
        assertEquals(SkinType.SKIN_LIST_DARK, SkinManager.getInstance().getCurSkinType());
        tap(main, R.id.fragment_my_skin_setting_rl);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(0);
        idle();
        assertEquals(SkinType.SKIN_LIST_LIGHT, SkinManager.getInstance().getCurSkinType());
        assertEquals(0, (int) SpUtils.getData("key_skin_code", 1));
        assertEquals(0, pager.getCurrentItem());
        Fragment newMy = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(3);
        assertNotSame(oldMy, newMy);
        assertTrue(newMy instanceof MyFragment && newMy.isAdded());
    }

    @Test
    public void myTabRowsOpenTheirScreensAndPointsShowTheServersBalance() {
        MainActivity main = loggedIn();
        server().setCash(email, 42);
        tap(main, R.id.main_tab_my_rbtn);
        await(() -> text(main, R.id.fragment_my_points_tv).contains("42"));
        int[] rows = {R.id.fragment_my_about_rl, R.id.my_permission_rl, R.id.fragment_switch_unit_rl,
                R.id.fragment_my_earn_points_img, R.id.fragment_my_user_rl, R.id.my_notification_rl};
        Class<?>[] screens = {SettingActivity.class, PermissionActivity.class, SetUnitActivity.class,
                MyPointsActivity.class, AccountActivity.class, WebViewActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(main, rows[i]);
            assertEquals(screens[i].getName(), opened());
        }
    }

    @Test
    public void stepTargetRowDoesNothingWhileTheWatchIsDisconnected() {
        MainActivity main = loggedIn();
        tap(main, R.id.main_tab_my_rbtn);
        tap(main, R.id.fragment_my_set_step_target);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(main.getString(R.string.toast_device_not_connected), ShadowToast.getTextOfLatestToast());
        assertEquals("5000", SpUtils.getData("key_step_aim", "5000"));
    }

    @Test
    public void resumeAfterHalfTheLifetimeRenewsTheSessionAndALostLoginOpensLogin() {
        MainActivity first = loggedIn();
        String oldCode = (String) SpUtils.getData("key_login_authcode", "");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // 7200 s lifetime, logged in 3601 s ago: past half of it.
        SpUtils.saveData("key_last_login_time", System.currentTimeMillis() - 3601_000L);
        main.pause().resume();
        await(() -> !oldCode.equals(SpUtils.getData("key_login_authcode", "")));
        String newCode = (String) SpUtils.getData("key_login_authcode", "");
        assertEquals(email, server().accountOf(newCode));
        assertTrue(System.currentTimeMillis() - (long) SpUtils.getData("key_last_login_time", 0L) < 60_000);
        shadowOf(app()).clearNextStartedActivities();
        // Inside the first half, a login marked as gone sends the user to the login screen.
        SpUtils.saveData("key_is_login", false);
        main.pause().resume();
        Intent login = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(login.getBooleanExtra("showBackBtn", true));
        first.finish();
    }

    @Test
    public void noLoginBroadcastClearsTheSessionAndOpensLoginWithoutBackButton() {
        MainActivity main = loggedIn();
        shadowOf(app()).clearNextStartedActivities();
        main.sendBroadcast(new Intent(Constans.ACTION_NO_LOGIN).setPackage(main.getPackageName()));
        idle();
        for (String key : new String[]{"key_user_account", "key_login_authcode", "key_user_id", "key_user_info", "key_last_login_time"}) {
            assertNull(key, SpUtils.getData(key, null));
        }
        Intent login = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(login.getBooleanExtra("showBackBtn", true));
        assertTrue(main.isFinishing());
        assertNotEquals(null, login);
    }
}
