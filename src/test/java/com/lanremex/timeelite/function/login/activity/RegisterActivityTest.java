/*
 * Robolectric tests for registration, the profile screen, binding an e-mail and resetting a
 * password. Issued verification codes, passwords, e-mails and profiles are read back from the
 * TestApp server. Each flow types into fields with type, taps with tap and waits for a toast or an
 * opened intent. An intent captured by awaitOpened is passed to TestApp.start to drive the next
 * screen with the same extras. Profile edits drag the weight wheel and height ruler with raw touch
 * events, and they answer the sex and birthday dialogs through Robolectric shadows.
 */
package com.lanremex.timeelite.function.login.activity;

import static com.lanremex.timeelite.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lanremex.timeelite.R;
import com.lanremex.timeelite.TestApp;
import com.lanremex.timeelite.function.home.activity.MainActivity;
import com.lanremex.timeelite.function.userinfo.activity.AccountActivity;
import com.lanremex.timeelite.function.userinfo.activity.UserInfoActivity;
import com.lanremex.timeelite.network.bean.UserInfoBean;
import com.lanremex.timeelite.sharedpreferences.SpUtils;
import com.lanremex.timeelite.utils.StringUtils;
import com.lanremex.timeelite.view.CycleWheel;
import com.lanremex.timeelite.view.RulerWheel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Registering with the issued code, editing the profile, binding an e-mail, resetting a password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * Types the e-mail, requests a code and waits for the success toast, after which
     * server().lastCode returns the issued code.
     */
    private static void askCode(RegisterActivity screen, String email) {
        type(screen, R.id.register_account_et, email);
        tap(screen, R.id.register_get_code_tv);
        awaitToast(screen.getString(R.string.code_success_text));
    }

    /**
     * Both fields get the same eight-character password, so the pair passes the match check.
     */
    private static void typePasswords(RegisterActivity screen) {
        type(screen, R.id.register_pwd_et, "secret12");
        type(screen, R.id.register_confirm_pwd_et, "secret12");
    }

    private static void typeNewPasswords(ForgetPwdActivity screen) {
        type(screen, R.id.forget_pwd_new_pwd_et, "newpass2");
        type(screen, R.id.forget_pwd_confirm_pwd_et, "newpass2");
    }

    /**
     * Opens registration through the login screen's link, then starts RegisterActivity with the
     * captured intent.
     */
    private RegisterActivity openFromLogin() {
        tap(TestApp.start(LoginActivity.class), R.id.login_register_tv);
        return TestApp.start(RegisterActivity.class, awaitOpened(RegisterActivity.class));
    }

    @Test
    public void registerWithTheIssuedCodeThenUploadTheProfile() {
        String email = email("reg");
        RegisterActivity register = openFromLogin();
        askCode(register, email);
        // The get-code button is disabled once a code has been requested.
        assertFalse(register.findViewById(R.id.register_get_code_tv).isEnabled());
        type(register, R.id.register_code_et, server().lastCode(email));
        typePasswords(register);
        tap(register, R.id.register_confirm_btn);
        // Registration opens UserInfoActivity with isRegister set and finishes the register
        // screen. The server keeps the MD5 of the password.
        Intent intent = awaitOpened(UserInfoActivity.class);
        assertTrue(intent.getBooleanExtra("isRegister", false));
        assertTrue(register.isFinishing());
        assertEquals(StringUtils.md5Encode32("secret12"), server().passwordMd5(email));

        UserInfoActivity info = TestApp.start(UserInfoActivity.class, intent);
        // In register mode the back arrow is hidden. Saving after changing only the nickname
        // uploads the other fields as the form's defaults: sex 1, stature 175, weight 50 and
        // institution 1.
        assertEquals(View.INVISIBLE, info.findViewById(R.id.title_bar_left_img).getVisibility());
        setNickname(info, "Runner01");
        tap(info, R.id.title_bar_right_tv);
        awaitOpened(MainActivity.class);
        Map<String, String> profile = server().profile(email);
        assertEquals("Runner01", profile.get("nickname"));
        assertEquals("1", profile.get("sex"));
        assertEquals("175", profile.get("stature"));
        assertEquals("50", profile.get("weight"));
        assertEquals("1", profile.get("institution"));
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        String email = email("badcode");
        RegisterActivity register = openFromLogin();
        askCode(register, email);
        // Picks a code that cannot equal the issued one: "000000", unless that was issued, in
        // which case "111111". The server then rejects it and creates no account.
        type(register, R.id.register_code_et, "000000".equals(server().lastCode(email)) ? "111111" : "000000");
        typePasswords(register);
        tap(register, R.id.register_confirm_btn);
        awaitToast("The verification code is wrong or has expired");
        assertFalse(server().exists(email));
    }

    @Test
    public void bindAnEmailFromTheAccountScreen() {
        String email = email("owner");
        TestApp.login(email, "secret12");
        // The account screen shows the logged-in e-mail. Its profile link opens UserInfoActivity,
        // and its bind link opens RegisterActivity with isBind set.
        AccountActivity account = TestApp.start(AccountActivity.class);
        assertEquals(email, text(account, R.id.account_account_tv));
        tap(account, R.id.account_profile_tv);
        awaitOpened(UserInfoActivity.class);
        tap(account, R.id.account_bind_email_tv);
        Intent intent = awaitOpened(RegisterActivity.class);
        assertTrue(intent.getBooleanExtra("isBind", false));

        RegisterActivity bind = TestApp.start(RegisterActivity.class, intent);
        // In bind mode the password row is gone, so only a code is entered. On success the
        // server's e-mail for the account becomes the new address.
        assertEquals(View.GONE, bind.findViewById(R.id.register_pwd_rl).getVisibility());
        String newEmail = email("bound");
        askCode(bind, newEmail);
        type(bind, R.id.register_code_et, server().lastCode(newEmail));
        tap(bind, R.id.register_confirm_btn);
        awaitToast(bind.getString(R.string.text_bind_success));
        assertTrue(bind.isFinishing());
        assertEquals(newEmail, server().email(email));
    }

    @Test
    public void resetWithTheCodeOrByDeviceName() {
        // The first reset uses an e-mailed code. Logging in with "newpass2" afterwards proves the
        // server stored the new password.
        String email = email("forget");
        server().addAccount(email, "oldpass1");
        ForgetPwdActivity forget = TestApp.start(ForgetPwdActivity.class);
        type(forget, R.id.forget_pwd_account_et, email);
        tap(forget, R.id.forget_pwd_get_code_tv);
        awaitToast(forget.getString(R.string.code_success_text));
        type(forget, R.id.forget_pwd_code_et, server().lastCode(email));
        typeNewPasswords(forget);
        tap(forget, R.id.btn_submit);
        awaitToast(forget.getString(R.string.reset_pwd_success));
        assertTrue(forget.isFinishing());
        login(email, "newpass2");

        // @yandex.ru: by the watch's name.
        email = "ivan" + System.nanoTime() % 100000 + "@yandex.ru";
        server().addAccount(email, "oldpass1");
        server().setDeviceName(email, "Watch T1");
        forget = TestApp.start(ForgetPwdActivity.class);
        type(forget, R.id.forget_pwd_account_et, email);
        assertEquals(View.GONE, forget.findViewById(R.id.forget_pwd_code_ll).getVisibility());
        assertEquals(View.VISIBLE, forget.findViewById(R.id.forget_pwd_device_name_et).getVisibility());
        type(forget, R.id.forget_pwd_device_name_et, "Watch T2");
        typeNewPasswords(forget);
        tap(forget, R.id.btn_submit);
        awaitToast("The device name does not match this account's watch");
        type(forget, R.id.forget_pwd_device_name_et, "Watch T1");
        tap(forget, R.id.btn_submit);
        awaitToast(forget.getString(R.string.reset_pwd_success));
        assertEquals(StringUtils.md5Encode32("newpass2"), server().passwordMd5(email));
    }

    /**
     * Sends down at (300, 500), then a move and an up at the same offset 50 ms apart, all with the
     * same down time. Both the wheel and the ruler read this as one drag.
     */
    private static void drag(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300 + dx, 500 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300 + dx, 500 + dy, 0));
    }

    @Test
    public void editNicknameAndWeightAndFindThemOnTheServer() {
        String email = email("profile");
        server().addAccount(email, "secret12");
        // The seeded profile has nickname Walker, sex 2, a 1990 birthday, 165 cm, 60 kg and
        // institution 1. The await waits until the screen has loaded it.
        server().setProfile(email, "Walker", 2, "1990-05-01", 165, 60, 1);
        login(email, "secret12");
        UserInfoActivity info = TestApp.start(UserInfoActivity.class);
        TestApp.await(() -> "Walker".equals(text(info, R.id.user_info_nick_Tv)));
        assertEquals("165" + info.getString(R.string.cm_text), text(info, R.id.user_info_height_tv));

        setNickname(info, "Walker Two");
        tap(info, R.id.user_info_weight_rl);
        var dialog = ShadowDialog.getLatestDialog();
        CycleWheel wheel = dialog.findViewById(R.id.select_weight_wheel);
        assertEquals(60, wheel.getCurrValue());
        // Dragging up by five item heights plus one pixel moves the wheel five steps, so 60
        // becomes 65. The extra pixel keeps the distance just past the fifth step.
        drag(wheel, 0, -(5 * wheel.getItemHeight() + 1));
        dialog.findViewById(R.id.bottom_dialog_confirm_tv).performClick();
        assertEquals("65" + info.getString(R.string.kg_text), text(info, R.id.user_info_weight_tv));

        tap(info, R.id.user_info_height_rl);
        dialog = ShadowDialog.getLatestDialog();
        RulerWheel ruler = dialog.findViewById(R.id.select_height_ruler_view);
        // Dragging the ruler left by five gaps plus one pixel moves it from 165 to 170 cm.
        drag(ruler, -(5 * ruler.getGap() + 1), 0);
        dialog.findViewById(R.id.bottom_dialog_confirm_tv).performClick();
        assertEquals("170" + info.getString(R.string.cm_text), text(info, R.id.user_info_height_tv));

        tap(info, R.id.user_info_sex_rl);
        // The first sex option is stored on the server as "1".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TestApp.idle();
        tap(info, R.id.user_info_birthday_rl);
        var picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 11 is December and the label reads
        // 1988-12-24.
        picker.updateDate(1988, 11, 24);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertEquals("1988-12-24", text(info, R.id.user_info_birthday_tv));

        // Saving finishes the screen. The server then holds every edited field, and the locally
        // cached UserInfoBean also has weight 65.
        tap(info, R.id.title_bar_right_tv);
        TestApp.await(info::isFinishing);
        Map<String, String> profile = server().profile(email);
        assertEquals("Walker Two", profile.get("nickname"));
        assertEquals("65", profile.get("weight"));
        assertEquals("170", profile.get("stature"));
        assertEquals("1", profile.get("sex"));
        assertEquals("1988-12-24", profile.get("birthday"));
        assertEquals(65, SpUtils.getShareData("key_user_info", UserInfoBean.class).getWeight());
    }
}
