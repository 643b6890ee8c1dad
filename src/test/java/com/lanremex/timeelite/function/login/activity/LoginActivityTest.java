/*
 * Robolectric tests that drive the login screens against the test server reached through server().
 * They check what ends up in the SpUtils preferences and on that server. The tests cover e-mail
 * and guest login, Google and Facebook results fed back through Robolectric's shadow activity,
 * input refusals, an unreachable server, an expired session and the advert config fetch. The
 * screen helpers submitLogin, tap, awaitToast and awaitOpened come from the static TestApp import.
 */
package com.lanremex.timeelite.function.login.activity;

import static com.lanremex.timeelite.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.lanremex.timeelite.AppConfig;
import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.TestApp;
import com.lanremex.timeelite.function.home.activity.MainActivity;
import com.lanremex.timeelite.function.userinfo.activity.UserInfoActivity;
import com.lanremex.timeelite.network.NetWorkManager;
import com.lanremex.timeelite.network.request.RequestUtils;
import com.lanremex.timeelite.sharedpreferences.SpUtils;
import com.lanremex.timeelite.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Logging in (e-mail, guest, Google, Facebook, refusals), sessions and the advert config. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Maps the stored auth code, or an empty string if none is stored, to the account the server
     * holds for it. This shows that the saved session is one the server issued.
     */
    private String sessionAccount() {
        return server().accountOf((String) SpUtils.getData("key_login_authcode", ""));
    }

    @Test
    public void emailLoginOpensMainAndKeepsTheSession() {
        String email = email("login");
        TestApp.login(email, "secret12");
        assertEquals(email, sessionAccount());
        assertEquals(email, SpUtils.getData("key_user_account", ""));
        assertFalse(((String) SpUtils.getData("key_user_id", "")).isEmpty());
        // The expiry is stored as an int of 7200, alongside the account, a non-empty user id and
        // the login flag.
        assertEquals(7200, (int) SpUtils.getData("key_login_expire_time", 0));
        assertTrue((boolean) SpUtils.getData("key_is_login", false));
    }

    @Test
    public void refusalsBeforeAnyRequestAndTheServersMessageForAWrongPassword() {
        // The request count is taken before two refusals: an empty account and the five-character
        // password "12345". Each refusal gets its own toast, and the unchanged count proves that
        // neither reached the server.
        int requests = server().requestCount();
        LoginActivity login = submitLogin("", "secret12");
        assertEquals(login.getString(R.string.input_account_text), toast());
        login = submitLogin("a@example.com", "12345");
        assertEquals(login.getString(R.string.input_vaild_pswd_text), toast());
        assertEquals(requests, server().requestCount());

        // With a wrong password, the server's own message is shown as a toast and the login screen
        // stays open.
        String email = email("wrong");
        server().addAccount(email, "secret12");
        login = submitLogin(email, "secret13");
        awaitToast("The account or password is wrong");
        assertFalse(login.isFinishing());
    }

    @Test
    public void guestLoginShowsTheNewAccountThenMain() {
        // The skip link creates a guest account and opens AccountInfoActivity. The MD5 of the
        // password shown there matches the hash the server stored, and the account and a non-empty
        // uuid are saved locally. Entering opens MainActivity and finishes the info screen.
        tap(openLogin(), R.id.login_skip_ll);
        AccountInfoActivity info = TestApp.start(AccountInfoActivity.class, awaitOpened(AccountInfoActivity.class));
        String account = text(info, R.id.account_info_account_tv);
        assertEquals(server().passwordMd5(account), StringUtils.md5Encode32(text(info, R.id.account_info_password_tv)));
        assertEquals(account, SpUtils.getData("key_user_account", ""));
        assertFalse(((String) SpUtils.getData("key_login_uuid", "")).isEmpty());
        tap(info, R.id.account_info_enter_btn);
        awaitOpened(MainActivity.class);
        assertTrue(info.isFinishing());
    }

    @Test
    public void googleAndFacebookSignInOpenMain() {
        LoginActivity login = openLogin();
        tap(login, R.id.login_third_google_img);
        // The Google sign-in request is taken from the shadow and answered with RESULT_OK plus an
        // id, e-mail and token. The server session account becomes "google_" followed by that id.
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, request.getAction());
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignIn.EXTRA_ID, "g-1001").putExtra(GoogleSignIn.EXTRA_EMAIL, "g@example.com")
                .putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "google-token"));
        awaitOpened(MainActivity.class);
        assertEquals("google_g-1001", sessionAccount());

        // Facebook: cancelled, then with a token.
        login = openLogin();
        tap(login, R.id.login_third_facebook_img);
        // The first Facebook tap shows a dialog, and a cancelled result hides it again. The second
        // tap, answered with a token and user id, logs in as "facebook_" followed by the user id.
        var tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        request = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertFalse(tip.isShowing());

        tap(login, R.id.login_third_facebook_img);
        request = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb-token").putExtra(LoginManager.EXTRA_USER_ID, "fb-7"));
        awaitOpened(MainActivity.class);
        assertEquals("facebook_fb-7", sessionAccount());
    }

    @Test
    public void serverDownShowsNetError() {
        // The network manager is initialised against port 1 on loopback, and the property is put
        // back right after init, so the change lasts only for that call. A login then gets the
        // net_error toast and leaves the login flag unset.
        String url = System.getProperty(NetWorkManager.BASE_URL_PROPERTY);
        System.setProperty(NetWorkManager.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        NetWorkManager.getInstance().init();
        System.setProperty(NetWorkManager.BASE_URL_PROPERTY, url);
        LoginActivity login = submitLogin("a@example.com", "secret12");
        awaitToast(login.getString(R.string.net_error));
        assertNotEquals(Boolean.TRUE, SpUtils.getData("key_is_login", false));
    }

    @Test
    public void anExpiredSessionShowsTheServersMessageAndBroadcastsNoLogin() {
        String email = email("expired");
        TestApp.login(email, "secret12");
        // After the server expires the session, opening UserInfoActivity shows the server's "Not
        // logged in" message. The app also sends an ACTION_NO_LOGIN broadcast limited to its own
        // package.
        server().expire(email);
        TestApp.start(UserInfoActivity.class);
        awaitToast("Not logged in");
        assertTrue(shadowOf(TestApp.app()).getBroadcastIntents().stream()
                .anyMatch(i -> Constans.ACTION_NO_LOGIN.equals(i.getAction())
                        && TestApp.app().getPackageName().equals(i.getPackage())));
    }

    @Test
    public void advertConfigIsFetchedIntoAppConfig() {
        // Clearing the bean first means the await passes only once a fresh fetch has filled it in,
        // and not because of a value left over from an earlier test.
        AppConfig.getInstance().setAdvertConfigBean(null);
        RequestUtils.getAdvertConfig();
        TestApp.await(() -> AppConfig.getInstance().getAdvertConfigBean() != null);
        assertEquals(1, AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$5().getIsPreload());
    }
}
