package com.lanremex.timeelite.function.login.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanremex.timeelite.R;
import com.lanremex.timeelite.TestApp;
import com.lanremex.timeelite.function.home.activity.MainActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AccountServer;

/** What the account tests do on the screens. */
public final class AccountScreens {
    private static int count;

    public static AccountServer server() {
        return TestApp.server();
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

    public static void awaitToast(String text) {
        TestApp.await(() -> text.equals(toast()));
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the app to open one of its screens (not a sign-in request) and checks it is this one. */
    public static Intent awaitOpened(Class<? extends Activity> screen) {
        TestApp.await(() -> {
            Intent next = shadowOf(TestApp.app()).peekNextStartedActivity();
            if (next != null && next.getComponent() == null)
                shadowOf(TestApp.app()).getNextStartedActivity();
            return next != null && next.getComponent() != null;
        });
        Intent intent = shadowOf(TestApp.app()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends View> T find(View root, Class<T> type, String text) {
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

    /** Sets a nickname in UserInfoActivity's nickname dialog. */
    public static void setNickname(Activity info, String nickname) {
        tap(info, R.id.user_info_nick_rl);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(dialog, EditText.class, null).setText(nickname);
        find(dialog, TextView.class, info.getString(R.string.text_confirm)).performClick();
        TestApp.idle();
    }

    /** The login screen as a logged-out user sees it. */
    public static LoginActivity openLogin() {
        return TestApp.start(LoginActivity.class, new Intent(TestApp.app(), LoginActivity.class).putExtra("showBackBtn", false));
    }

    /** Opens the login screen and submits this account and password. */
    public static LoginActivity submitLogin(String account, String password) {
        LoginActivity login = openLogin();
        type(login, R.id.login_account_et, account);
        type(login, R.id.login_pwd_et, password);
        tap(login, R.id.login_btn);
        return login;
    }

    /** Logs in with an existing account; the main screen opens. */
    public static void login(String account, String password) {
        submitLogin(account, password);
        awaitOpened(MainActivity.class);
    }
}
