package com.lanremex.timeelite.function.userinfo.activity;

import static com.lanremex.timeelite.function.login.activity.AccountScreens.*;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.lanremex.timeelite.R;
import com.lanremex.timeelite.TestApp;
import com.lanremex.timeelite.network.bean.UserInfoBean;
import com.lanremex.timeelite.sharedpreferences.SpUtils;
import com.lanremex.timeelite.view.CycleWheel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import server.AccountServer;

/** Editing the profile: the nickname dialog and the weight wheel, uploaded to the server. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    private final AccountServer server = server();

    private static void dragUp(CycleWheel wheel, float dy) {
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 500 - dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 500 - dy, 0));
    }

    @Test
    public void editNicknameAndWeightAndFindThemOnTheServer() {
        String email = email("profile");
        server.addAccount(email, "secret12");
        server.setProfile(email, "Walker", 2, "1990-05-01", 165, 60, 1);
        login(email, "secret12");
        UserInfoActivity info = TestApp.start(UserInfoActivity.class);
        TestApp.await(() -> "Walker".equals(text(info, R.id.user_info_nick_Tv)));
        assertEquals("165" + info.getString(R.string.cm_text), text(info, R.id.user_info_height_tv));

        setNickname(info, "Walker Two");
        tap(info, R.id.user_info_weight_rl);
        Dialog dialog = ShadowDialog.getLatestDialog();
        CycleWheel wheel = dialog.findViewById(R.id.select_weight_wheel);
        assertEquals(60, wheel.getCurrValue());
        dragUp(wheel, 5 * wheel.getItemHeight() + 1);
        dialog.findViewById(R.id.bottom_dialog_confirm_tv).performClick();
        assertEquals("65" + info.getString(R.string.kg_text), text(info, R.id.user_info_weight_tv));

        tap(info, R.id.title_bar_right_tv);
        TestApp.await(info::isFinishing);
        Map<String, String> profile = server.profile(email);
        assertEquals("Walker Two", profile.get("nickname"));
        assertEquals("65", profile.get("weight"));
        assertEquals("2", profile.get("sex"));
        assertEquals(65, SpUtils.getShareData("key_user_info", UserInfoBean.class).getWeight());
    }
}
