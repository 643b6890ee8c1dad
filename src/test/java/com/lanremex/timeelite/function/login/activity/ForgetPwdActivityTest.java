package com.lanremex.timeelite.function.login.activity;

import static com.lanremex.timeelite.function.login.activity.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanremex.timeelite.R;
import com.lanremex.timeelite.TestApp;
import com.lanremex.timeelite.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AccountServer;

/** Resetting a password with the mailed code, and by device name for @yandex.ru accounts. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {
    private final AccountServer server = server();

    private static void typePasswords(ForgetPwdActivity screen, String password) {
        type(screen, R.id.forget_pwd_new_pwd_et, password);
        type(screen, R.id.forget_pwd_confirm_pwd_et, password);
    }

    @Test
    public void resetWithTheCodeThenLogInWithTheNewPassword() {
        String email = email("forget");
        server.addAccount(email, "oldpass1");
        ForgetPwdActivity forget = TestApp.start(ForgetPwdActivity.class);
        type(forget, R.id.forget_pwd_account_et, email);
        tap(forget, R.id.forget_pwd_get_code_tv);
        awaitToast(forget.getString(R.string.code_success_text));
        type(forget, R.id.forget_pwd_code_et, server.lastCode(email));
        typePasswords(forget, "newpass2");
        tap(forget, R.id.btn_submit);
        awaitToast(forget.getString(R.string.reset_pwd_success));
        assertTrue(forget.isFinishing());
        login(email, "newpass2");
    }

    @Test
    public void yandexAccountResetsByDeviceName() {
        String email = "ivan" + System.nanoTime() % 100000 + "@yandex.ru";
        server.addAccount(email, "oldpass1");
        server.setDeviceName(email, "Watch T1");
        ForgetPwdActivity forget = TestApp.start(ForgetPwdActivity.class);
        type(forget, R.id.forget_pwd_account_et, email);
        assertEquals(View.GONE, forget.findViewById(R.id.forget_pwd_code_ll).getVisibility());
        assertEquals(View.VISIBLE, forget.findViewById(R.id.forget_pwd_device_name_et).getVisibility());
        type(forget, R.id.forget_pwd_device_name_et, "Watch T2");
        typePasswords(forget, "newpass2");
        tap(forget, R.id.btn_submit);
        awaitToast("The device name does not match this account's watch");
        type(forget, R.id.forget_pwd_device_name_et, "Watch T1");
        tap(forget, R.id.btn_submit);
        awaitToast(forget.getString(R.string.reset_pwd_success));
        assertEquals(StringUtils.md5Encode32("newpass2"), server.passwordMd5(email));
    }
}
