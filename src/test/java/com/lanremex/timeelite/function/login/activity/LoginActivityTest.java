package com.lanremex.timeelite.function.login.activity;

import static com.lanremex.timeelite.function.login.activity.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.TestApp;
import com.lanremex.timeelite.function.home.activity.MainActivity;
import com.lanremex.timeelite.network.NetWorkManager;
import com.lanremex.timeelite.sharedpreferences.SpUtils;
import com.lanremex.timeelite.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import server.AccountServer;

/** Logging in on the login screen against the account server: e-mail, guest, Google, Facebook, and the refusals. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final AccountServer server = server();

    private LoginActivity open() {
        return TestApp.start(LoginActivity.class, new Intent(TestApp.app(), LoginActivity.class).putExtra("showBackBtn", false));
    }

    @Test
    public void emailLoginOpensMainAndKeepsTheSession() {
        String email = email("login");
        server.addAccount(email, "secret12");
        login(email, "secret12");
        assertEquals(email, server.accountOf((String) SpUtils.getData("key_login_authcode", "")));
        assertEquals(email, SpUtils.getData("key_user_account", ""));
        assertFalse(((String) SpUtils.getData("key_user_id", "")).isEmpty());
        assertEquals(7200, (int) SpUtils.getData("key_login_expire_time", 0));
        assertTrue((boolean) SpUtils.getData("key_is_login", false));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        String email = email("wrong");
        server.addAccount(email, "secret12");
        LoginActivity login = open();
        type(login, R.id.login_account_et, email);
        type(login, R.id.login_pwd_et, "secret13");
        tap(login, R.id.login_btn);
        awaitToast("The account or password is wrong");
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyAccountAndShortPasswordAreRefusedBeforeAnyRequest() {
        LoginActivity login = open();
        int requests = server.requestCount();
        type(login, R.id.login_pwd_et, "secret12");
        tap(login, R.id.login_btn);
        assertEquals(login.getString(R.string.input_account_text), toast());
        type(login, R.id.login_account_et, "a@example.com");
        type(login, R.id.login_pwd_et, "12345");
        tap(login, R.id.login_btn);
        assertEquals(login.getString(R.string.input_vaild_pswd_text), toast());
        assertEquals(requests, server.requestCount());
    }

    @Test
    public void guestLoginShowsTheNewAccountThenMain() {
        LoginActivity login = open();
        tap(login, R.id.login_skip_ll);
        AccountInfoActivity info = TestApp.start(AccountInfoActivity.class, awaitOpened(AccountInfoActivity.class));
        String account = text(info, R.id.account_info_account_tv);
        assertTrue(server.exists(account));
        assertEquals(server.passwordMd5(account), StringUtils.md5Encode32(text(info, R.id.account_info_password_tv)));
        assertEquals(account, SpUtils.getData("key_user_account", ""));
        assertFalse(((String) SpUtils.getData("key_login_uuid", "")).isEmpty());
        tap(info, R.id.account_info_enter_btn);
        awaitOpened(MainActivity.class);
        assertTrue(info.isFinishing());
    }

    @Test
    public void googleSignInThroughTheStandInOpensMain() {
        LoginActivity login = open();
        tap(login, R.id.login_third_google_img);
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, request.getAction());
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignIn.EXTRA_ID, "g-1001").putExtra(GoogleSignIn.EXTRA_EMAIL, "g@example.com")
                .putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "google-token"));
        awaitOpened(MainActivity.class);
        assertEquals("google_g-1001", server.accountOf((String) SpUtils.getData("key_login_authcode", "")));
    }

    @Test
    public void facebookSignInOpensMainAndCancellingDismissesTheDialog() {
        LoginActivity login = open();
        tap(login, R.id.login_third_facebook_img);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertFalse(tip.isShowing());

        tap(login, R.id.login_third_facebook_img);
        request = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb-token").putExtra(LoginManager.EXTRA_USER_ID, "fb-7"));
        awaitOpened(MainActivity.class);
        assertEquals("facebook_fb-7", server.accountOf((String) SpUtils.getData("key_login_authcode", "")));
    }

    @Test
    public void serverDownShowsNetError() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        LoginActivity login = open();
        System.setProperty(NetWorkManager.BASE_URL_PROPERTY, "http://127.0.0.1:" + port + "/");
        try {
            type(login, R.id.login_account_et, "a@example.com");
            type(login, R.id.login_pwd_et, "secret12");
            tap(login, R.id.login_btn);
            awaitToast(login.getString(R.string.net_error));
            assertNotEquals(Boolean.TRUE, SpUtils.getData("key_is_login", false));
        } finally {
            server();
        }
    }
}
