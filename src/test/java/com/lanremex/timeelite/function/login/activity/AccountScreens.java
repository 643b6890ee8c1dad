package com.lanremex.timeelite.function.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanremex.timeelite.TestApp;
import com.lanremex.timeelite.network.NetWorkManager;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AccountServer;

/** What the account tests do on the screens: type, tap, wait for a toast or for the next screen. */
public final class AccountScreens {
    private static int count;

    private AccountScreens() {
    }

    /** The account server, with the app's base-URL setting pointing at it. */
    public static AccountServer server() {
        AccountServer server = TestApp.server();
        System.setProperty(NetWorkManager.BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    /** An e-mail no other test uses. */
    public static String email(String name) {
        return name + (++count) + "_" + System.nanoTime() % 100000 + "@example.com";
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        TestApp.idle();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits for the network answer that ends in this toast. */
    public static void awaitToast(String text) {
        TestApp.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the app opens a screen and checks that it is this one, without starting it. */
    public static Intent awaitOpened(Class<? extends Activity> screen) {
        TestApp.await(() -> shadowOf(TestApp.app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(TestApp.app()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The first view of this type under root whose text is text (any text for null). */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString())))
            return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Types a nickname into UserInfoActivity's nickname dialog and confirms it. */
    public static void setNickname(Activity info, String nickname) {
        tap(info, com.lanremex.timeelite.R.id.user_info_nick_rl);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(dialog, EditText.class, null).setText(nickname);
        find(dialog, TextView.class, info.getString(com.lanremex.timeelite.R.string.text_confirm)).performClick();
        TestApp.idle();
    }

    /** Logs in on the login screen with an existing account and waits for the main screen to be opened. */
    public static void login(String account, String password) {
        LoginActivity login = TestApp.start(LoginActivity.class,
                new Intent(TestApp.app(), LoginActivity.class).putExtra("showBackBtn", false));
        type(login, com.lanremex.timeelite.R.id.login_account_et, account);
        type(login, com.lanremex.timeelite.R.id.login_pwd_et, password);
        tap(login, com.lanremex.timeelite.R.id.login_btn);
        assertNotNull(awaitOpened(com.lanremex.timeelite.function.home.activity.MainActivity.class));
    }
}
