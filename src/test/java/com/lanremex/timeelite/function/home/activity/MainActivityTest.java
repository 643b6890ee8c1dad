/*
 * Robolectric tests of MainActivity for a logged-in user. They cover the start through splash and
 * welcome, tab and pager sync, the home cards, the sport and data tabs, the skin chooser, the My
 * tab rows, and session renewal and loss. loggedIn makes a fresh account per call and stores the
 * screen in main. The helpers text, tap, card and broadcast all read main, so loggedIn or another
 * assignment to main must come first. opened pops one intent from the application shadow per call,
 * so tests clear the queue before any part that expects nothing to start.
 */
package com.lanremex.timeelite.function.home.activity;

import static com.lanremex.timeelite.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lhzl.skin.SkinManager;
import com.lhzl.skin.SkinType;
import com.lhzl.sportmodule.database.bean.SportDataBean;
import com.lhzl.sportmodule.utils.SportSpUtils;
import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.SplashActivity;
import com.lanremex.timeelite.WelcomeActivity;
import com.lanremex.timeelite.base.activity.WebViewActivity;
import com.lanremex.timeelite.databaseMoudle.hr.DayHrEntity;
import com.lanremex.timeelite.databaseMoudle.sportmode.SportModeEntity;
import com.lanremex.timeelite.databaseMoudle.step.DayStepEntity;
import com.lanremex.timeelite.databaseMoudle.step.StepServiceImpl;
import com.lanremex.timeelite.function.home.fragment.MyFragment;
import com.lanremex.timeelite.function.home.fragment.newHistory.HistoryOfHrActivity;
import com.lanremex.timeelite.function.home.fragment.newHistory.HistoryOfStepActivity;
import com.lanremex.timeelite.function.login.activity.LoginActivity;
import com.lanremex.timeelite.function.points.activity.MyPointsActivity;
import com.lanremex.timeelite.function.setting.activity.PermissionActivity;
import com.lanremex.timeelite.function.setting.activity.SettingActivity;
import com.lanremex.timeelite.function.sport.SportRecordActivity;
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

import watch.Watch;

/** The main screen of a logged-in user: start, tabs, cards, skin, My tab rows and the session. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The tab ids are in pager order, so TABS[i] checks page i.
     */
    private static final int[] TABS = {R.id.main_tab_health_rbtn, R.id.main_tab_data_rbtn, R.id.main_tab_sport_rbtn, R.id.main_tab_my_rbtn};
    /**
     * The counter is static so each test in a run gets its own email, even though JUnit makes a
     * new instance per test.
     */
    private static int accounts;
    private String email;
    private MainActivity main;

    private MainActivity loggedIn() {
        email = "main" + (++accounts) + "@example.com";
        return main = login(email, "secret12");
    }

    private String text(int id) {
        return text(main.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String opened() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // Returns null when nothing was started, which the session test uses to assert that no
        // redirect happened.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private View card(int position) {
        RecyclerView cards = main.findViewById(R.id.home_card_rv);
        // RecyclerView only binds holders it has laid out, so the list is measured and laid out at
        // 1080×4000 first. For sizes this small, OR-ing with EXACTLY gives the same spec as
        // makeMeasureSpec. A position outside that area has no holder, and the lookup would fail.
        cards.measure(1080 | View.MeasureSpec.EXACTLY, 4000 | View.MeasureSpec.EXACTLY);
        cards.layout(0, 0, 1080, 4000);
        return cards.findViewHolderForAdapterPosition(position).itemView;
    }

    private void broadcast(String action) {
        // setPackage makes the broadcast explicit to this app; idle lets the receivers in main run
        // before any check.
        main.sendBroadcast(new Intent(action).setPackage(main.getPackageName()));
        idle();
    }

    private static String authcode() {
        return (String) SpUtils.getData("key_login_authcode", "");
    }

    private static void assertLoginOpenedWithoutBack() {
        Intent login = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The extra's default here is true, so the check passes only when showBackBtn is present
        // and false.
        assertFalse(login.getBooleanExtra("showBackBtn", true));
    }

    @Test
    public void loggedInStartOpensMainWhosePagesFollowTabsAndSwipes() {
        // Finishing the first main leaves only the stored session, so the splash must take the
        // logged-in path to welcome and then main.
        loggedIn().finish();
        start(SplashActivity.class);
        next(WelcomeActivity.class);
        main = next(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.main_container_vp);
        RadioGroup tabs = main.findViewById(R.id.main_bottom_navigator_rg);
        assertEquals(4, pager.getAdapter().getCount());
        // The pages are visited as 3, 1, 2, 0, so every tap has to move the pager, and the checked
        // tab must follow.
        for (int page : new int[]{3, 1, 2, 0}) {
            tap(TABS[page]);
            assertEquals(page, pager.getCurrentItem());
            assertEquals(TABS[page], tabs.getCheckedRadioButtonId());
        }
        // Swiping to page 1 refreshes today's steps.
        String today = StringUtils.yyyy_MM_dd.format(System.currentTimeMillis());
        // This row is saved after the data tab was already built, so 1234 can only appear through
        // the refresh.
        StepServiceImpl.getInstance().save(Collections.singletonList(new DayStepEntity(today, today + " 08:00:00", 1234, 900, 40)));
        // setCurrentItem is the swipe path: here the tabs must follow the pager rather than the
        // other way round.
        for (int page = 1; page < 4; page++) {
            pager.setCurrentItem(page);
            idle();
            assertEquals(TABS[page], tabs.getCheckedRadioButtonId());
        }
        assertEquals("1234", text(R.id.data_today_step_tv));
    }

    @Test
    public void homeCardsShowSavedReadingsAndOpenTheirHistory() {
        loggedIn();
        // Before any reading is saved, cards 0 and 5 show the placeholder.
        assertEquals("--", text(card(0), R.id.item_home_tab_value_tv));
        assertEquals("--", text(card(5), R.id.item_home_tab_value_tv));
        SpUtils.saveJsonData("key_last_heart_rate", new DayHrEntity("2024-05-06", "2024-05-06 10:20:00", 72));
        // The broadcast makes the home view reread key_last_heart_rate, which gives the value 72
        // and the month-day 05-06.
        broadcast(Constans.ACTION_HOME_VIEW_UPDATE);
        assertEquals("72", text(card(0), R.id.item_home_tab_value_tv));
        assertEquals("05-06", text(card(0), R.id.item_home_tab_last_date_tv));
        card(0).performClick();
        assertEquals(HistoryOfHrActivity.class.getName(), opened());

        // Scrolling a short list down and back reuses the cards' holders; each card keeps its own unit.
        String[] units = {main.getString(R.string.unit_hr), null, main.getString(R.string.text_km), main.getString(R.string.unit_mmhg), "", "%", "", "", "", ""};
        RecyclerView cards = main.findViewById(R.id.home_card_rv);
        for (int i = 0; i < 20; i++) {
            // The positions run 0..9 and then back 9..0 (i=10 gives 9, i=19 gives 0), so holders
            // recycled on the way down are rebound on the way back.
            int position = i < 10 ? i : 19 - i;
            cards.scrollToPosition(position);
            // A 320×150 viewport fits only a few cards, which forces holders to be reused.
            cards.measure(320 | View.MeasureSpec.EXACTLY, 150 | View.MeasureSpec.EXACTLY);
            cards.layout(0, 0, 320, 150);
            TextView unit = cards.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.home_value_unit_tv);
            assertEquals(units[position], unit.getVisibility() == View.VISIBLE ? unit.getText().toString() : null);
        }
    }

    @Test
    public void sportAndDataTabsShowTheLastWorkoutAndStepsAndOpenTheirHistories() {
        // The last workout is saved before login. 5230 must show as 5.23 km, and 3725 s as
        // 01:02:05 (3600 + 120 + 5).
        SportSpUtils.saveShareData("share_name_last_sport_data", new SportDataBean("2024-05-06 07:30", 1, 5230, 3725, 310));
        loggedIn();
        tap(R.id.main_tab_sport_rbtn);
        assertEquals(main.getString(R.string.text_run), text(R.id.sport_last_mode_tv));
        assertEquals("5.23 " + main.getString(R.string.text_km), text(R.id.sport_last_distance_tv));
        assertEquals("01:02:05", text(R.id.sport_last_duration_tv));
        tap(R.id.sport_last_ll);
        assertEquals(SportRecordActivity.class.getName(), opened());
        tap(R.id.main_tab_data_rbtn);
        // No steps were saved today in this test, so the data tab shows 0.
        assertEquals("0", text(R.id.data_today_step_tv));
        tap(R.id.data_step_ll);
        assertEquals(HistoryOfStepActivity.class.getName(), opened());

        // An imperial account: the sport tab and the run card follow its unit right after login.
        SportModeEntity run = new SportModeEntity();
        run.setDateStr("2024-05-06 07:30");
        // On the imperial card, 5800 shows as 3.60 miles (5.8 km ÷ 1.609 ≈ 3.60). The 5230 above
        // later shows as 3.25 miles.
        run.setModeData2(5800);
        SpUtils.saveJsonData("key_last_run_data", run);
        server().addAccount("imperial@example.com", "secret12");
        // The last profile argument, 2, makes this account imperial, and it applies straight after
        // login.
        server().setProfile("imperial@example.com", "Walker", 1, "1990-05-01", 175, 70, 2);
        main = login("imperial@example.com", "secret12");
        String mile = main.getString(R.string.step_distance_unit_mile);
        // The card joins the value and the unit without a space, while the sport tab puts a space
        // between them.
        assertEquals("3.60" + mile, text(card(8), R.id.item_home_tab_value_tv));
        tap(R.id.main_tab_sport_rbtn);
        assertEquals("3.25 " + mile, text(R.id.sport_last_distance_tv));
    }

    @Test
    public void themeChooserSwitchesSkinAndShowsANewMyTab() {
        // The watch connects before login so the My tab has a battery level to show.
        Watch watch = connect();
        watch.setBattery(42);
        loggedIn();
        ViewPager pager = main.findViewById(R.id.main_container_vp);
        tap(R.id.main_tab_my_rbtn);
        Fragment oldMy = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3);
        // The default skin is the dark list skin.
        assertEquals(SkinType.SKIN_LIST_DARK, SkinManager.getInstance().getCurSkinType());
        tap(R.id.fragment_my_skin_setting_rl);
        // Item 0 of the chooser is the light skin, stored as key_skin_code 0. The read's default
        // of 1 makes a missing key fail.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals(SkinType.SKIN_LIST_LIGHT, SkinManager.getInstance().getCurSkinType());
        assertEquals(0, (int) SpUtils.getData("key_skin_code", 1));
        // After the switch the pager is back at page 0, and the adapter hands out a different My
        // fragment instance.
        assertEquals(0, pager.getCurrentItem());
        Fragment newMy = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3);
        assertNotSame(oldMy, newMy);
        assertTrue(newMy instanceof MyFragment && newMy.isAdded());
        // The old My tab, only detached, still hears the watch: a battery reading, then a link drop.
        tap(R.id.main_tab_my_rbtn);
        // 1500 ms of clock let the battery reading arrive, and 42 must map to icon_battery_2.
        later(1500);
        ImageView battery = newMy.getView().findViewById(R.id.fragment_my_device_battery_img);
        assertEquals(R.mipmap.icon_battery_2, shadowOf(battery.getDrawable()).getCreatedFromResId());
        // After the link drops, the new My tab must show the disconnect text.
        watch.drop();
        idle();
        assertEquals(main.getString(R.string.disconnect_text), text(newMy.getView(), R.id.connect_status_tv));
    }

    @Test
    public void myTabRowsOpenTheirScreensAndPointsShowTheServersBalance() {
        // A head path is saved before login; the check only needs the avatar to end up with some
        // drawable.
        SpUtils.saveData("key_user_head_path", "/data/none/head.png");
        loggedIn();
        assertTrue(((ImageView) main.findViewById(R.id.fragment_my_head_img)).getDrawable() != null);
        // The cash is set on the server after login and fetched when the My tab opens, hence the
        // await.
        server().setCash(email, 42);
        tap(R.id.main_tab_my_rbtn);
        await(() -> text(R.id.fragment_my_points_tv).contains("42"));
        // rows and screens are paired by index: tapping rows[i] must start screens[i].
        int[] rows = {R.id.fragment_my_about_rl, R.id.my_permission_rl, R.id.fragment_switch_unit_rl,
                R.id.fragment_my_earn_points_img, R.id.fragment_my_user_rl, R.id.my_notification_rl};
        Class<?>[] screens = {SettingActivity.class, PermissionActivity.class, SetUnitActivity.class,
                MyPointsActivity.class, AccountActivity.class, WebViewActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(rows[i]);
            assertEquals(screens[i].getName(), opened());
        }
        // The step target needs the watch.
        tap(R.id.fragment_my_set_step_target);
        // There is no chooser, only the not-connected toast. The read's default is also 5000, so
        // the last check passes whether the key is absent or still 5000.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(main.getString(R.string.toast_device_not_connected), ShadowToast.getTextOfLatestToast());
        assertEquals("5000", SpUtils.getData("key_step_aim", "5000"));
    }

    @Test
    public void resumePastHalfTheLifetimeRenewsTheSessionAndALostLoginOpensLogin() {
        MainActivity first = loggedIn();
        String oldCode = authcode();
        // A second MainActivity is built through a controller so the test drives its pause and
        // resume itself.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        tap(R.id.main_tab_my_rbtn);
        server().setCash(email, 77);
        // The queue is cleared so opened() later sees only what the resume starts.
        shadowOf(app()).clearNextStartedActivities();
        // Lifetime 7200 s, logged in 3601 s ago: the My tab asks for points with the old authcode meanwhile.
        SpUtils.saveData("key_last_login_time", System.currentTimeMillis() - 3601_000L);
        controller.pause().resume();
        // The test waits for both a new authcode and the points fetched in the meantime. The
        // server must map the new code to the same email.
        await(() -> !oldCode.equals(authcode()) && text(R.id.fragment_my_points_tv).contains("77"));
        assertEquals(email, server().accountOf(authcode()));
        assertNull(opened());
        // Renewal also resets the login time to now, checked within a minute.
        assertTrue(System.currentTimeMillis() - (long) SpUtils.getData("key_last_login_time", 0L) < 60_000);
        shadowOf(app()).clearNextStartedActivities();
        // With key_is_login false, the next resume must open login with its back button hidden.
        SpUtils.saveData("key_is_login", false);
        controller.pause().resume();
        assertLoginOpenedWithoutBack();
        first.finish();
    }

    @Test
    public void noLoginBroadcastClearsTheSessionAndOpensLogin() {
        loggedIn();
        shadowOf(app()).clearNextStartedActivities();
        broadcast(Constans.ACTION_NO_LOGIN);
        // Each session key must read back as null after the broadcast.
        for (String key : new String[]{"key_user_account", "key_login_authcode", "key_user_id", "key_user_info", "key_last_login_time"}) {
            assertNull(key, SpUtils.getData(key, null));
        }
        assertLoginOpenedWithoutBack();
        assertTrue(main.isFinishing());
        // A fresh start now goes splash, welcome, login, which shows the session is gone.
        start(SplashActivity.class);
        next(WelcomeActivity.class);
        next(LoginActivity.class);
    }
}
