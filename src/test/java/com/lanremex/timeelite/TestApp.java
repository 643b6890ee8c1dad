package com.lanremex.timeelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanremex.timeelite.ble.MBleManager;
import com.lanremex.timeelite.function.home.activity.MainActivity;
import com.lanremex.timeelite.function.login.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.AccountServer;
import watch.Watch;

/** The tests' one helper: the account server, the watch stand-in, and the app's screens as a user reaches them. */
public final class TestApp {
    private static AccountServer server;

    private static int count;

    private TestApp() {
    }

    /** The account server that the app's base-URL setting points at, started once for the run. */
    public static AccountServer server() {
        if (server == null) {
            try {
                server = AccountServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Creates, starts and resumes a screen, as the system does when it is opened. */
    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(app(), screen));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        server();
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The screen that the app opened last, opened in its turn; fails when none was. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName()))
            fail("opened " + intent.getComponent().getClassName() + ", not " + expected.getName());
        return start(expected, intent);
    }

    /** Runs what is due on the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main thread, running what falls due. */
    public static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main thread, while the network answers on its own threads, until done holds; fails after 10 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (done.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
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
        idle();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static void awaitToast(String text) {
        await(() -> text.equals(toast()));
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the app to open one of its screens (not a sign-in request) and checks it is this one. */
    public static Intent awaitOpened(Class<? extends Activity> screen) {
        await(() -> {
            Intent next = shadowOf(app()).peekNextStartedActivity();
            if (next != null && next.getComponent() == null)
                shadowOf(app()).getNextStartedActivity();
            return next != null && next.getComponent() != null;
        });
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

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

    /** Sets a nickname in UserInfoActivity's nickname dialog. */
    public static void setNickname(Activity info, String nickname) {
        tap(info, R.id.user_info_nick_rl);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(dialog, EditText.class, null).setText(nickname);
        find(dialog, TextView.class, info.getString(R.string.text_confirm)).performClick();
        idle();
    }

    /** The login screen as a logged-out user sees it. */
    public static LoginActivity openLogin() {
        return start(LoginActivity.class, new Intent(app(), LoginActivity.class).putExtra("showBackBtn", false));
    }

    /** Opens the login screen and submits this account and password. */
    public static LoginActivity submitLogin(String account, String password) {
        LoginActivity login = openLogin();
        type(login, R.id.login_account_et, account);
        type(login, R.id.login_pwd_et, password);
        tap(login, R.id.login_btn);
        return login;
    }

    /** The account (made on the server when it has none) logged in through the login screen; returns the main screen. */
    public static MainActivity login(String email, String password) {
        if (!server().exists(email))
            server().addAccount(email, password);
        submitLogin(email, password);
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return next(MainActivity.class);
    }

    /** The watch stand-in, in range under a name and address. */
    public static Watch watch() {
        return Watch.install("Watch T1", "C0:FF:EE:00:12:34");
    }

    /** The watch stand-in, connected with its notifications on (the app has not bound it). */
    public static Watch connect() {
        Watch watch = watch();
        MBleManager.getInstance().connect(watch.getAddress());
        await(() -> MBleManager.getInstance().isConnect());
        return watch;
    }
}
