package com.lanremex.timeelite.function.login.activity;

import static com.lanremex.timeelite.function.login.activity.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.lanremex.timeelite.R;
import com.lanremex.timeelite.TestApp;
import com.lanremex.timeelite.function.home.activity.MainActivity;
import com.lanremex.timeelite.function.userinfo.activity.AccountActivity;
import com.lanremex.timeelite.function.userinfo.activity.UserInfoActivity;
import com.lanremex.timeelite.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import server.AccountServer;

/** Registering by e-mail with the code the server issued, then the profile; binding an e-mail from the account screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private final AccountServer server = server();

    private RegisterActivity openFromLogin() {
        LoginActivity login = TestApp.start(LoginActivity.class);
        tap(login, R.id.login_register_tv);
        return TestApp.start(RegisterActivity.class, awaitOpened(RegisterActivity.class));
    }

    private static void askCode(RegisterActivity screen, String email) {
        type(screen, R.id.register_account_et, email);
        tap(screen, R.id.register_get_code_tv);
        awaitToast(screen.getString(R.string.code_success_text));
    }

    @Test
    public void registerWithTheIssuedCodeThenUploadTheProfile() {
        String email = email("reg");
        RegisterActivity register = openFromLogin();
        askCode(register, email);
        assertFalse(register.findViewById(R.id.register_get_code_tv).isEnabled());
        type(register, R.id.register_code_et, server.lastCode(email));
        type(register, R.id.register_pwd_et, "secret12");
        type(register, R.id.register_confirm_pwd_et, "secret12");
        tap(register, R.id.register_confirm_btn);
        Intent intent = awaitOpened(UserInfoActivity.class);
        assertTrue(intent.getBooleanExtra("isRegister", false));
        assertTrue(register.isFinishing());
        assertEquals(StringUtils.md5Encode32("secret12"), server.passwordMd5(email));

        UserInfoActivity info = TestApp.start(UserInfoActivity.class, intent);
        assertEquals(View.INVISIBLE, info.findViewById(R.id.title_bar_left_img).getVisibility());
        setNickname(info, "Runner01");
        tap(info, R.id.title_bar_right_tv);
        awaitOpened(MainActivity.class);
        Map<String, String> profile = server.profile(email);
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
        type(register, R.id.register_code_et, "000000".equals(server.lastCode(email)) ? "111111" : "000000");
        type(register, R.id.register_pwd_et, "secret12");
        type(register, R.id.register_confirm_pwd_et, "secret12");
        tap(register, R.id.register_confirm_btn);
        awaitToast("The verification code is wrong or has expired");
        assertFalse(server.exists(email));
    }

    @Test
    public void bindAnEmailFromTheAccountScreen() {
        String email = email("owner");
        server.addAccount(email, "secret12");
        login(email, "secret12");
        AccountActivity account = TestApp.start(AccountActivity.class);
        assertEquals(email, text(account, R.id.account_account_tv));
        tap(account, R.id.account_profile_tv);
        awaitOpened(UserInfoActivity.class);
        tap(account, R.id.account_bind_email_tv);
        Intent intent = awaitOpened(RegisterActivity.class);
        assertTrue(intent.getBooleanExtra("isBind", false));

        RegisterActivity bind = TestApp.start(RegisterActivity.class, intent);
        assertEquals(View.GONE, bind.findViewById(R.id.register_pwd_rl).getVisibility());
        String newEmail = email("bound");
        askCode(bind, newEmail);
        type(bind, R.id.register_code_et, server.lastCode(newEmail));
        tap(bind, R.id.register_confirm_btn);
        awaitToast(bind.getString(R.string.text_bind_success));
        assertTrue(bind.isFinishing());
        assertEquals(newEmail, server.email(email));
    }
}
