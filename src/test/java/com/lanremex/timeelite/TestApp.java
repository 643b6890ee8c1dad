package com.lanremex.timeelite;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lanremex.timeelite.ble.MBleManager;
import com.lanremex.timeelite.function.home.activity.MainActivity;
import com.lanremex.timeelite.function.login.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.AccountServer;
import watch.Watch;

/** The tests' one helper: the account server, the watch stand-in, and the app's screens as a user reaches them. */
public final class TestApp {
    private static AccountServer server;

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

    /** A new account on the server, logged in through the login screen; returns the main screen it opens. */
    public static MainActivity login(String email, String password) {
        server().addAccount(email, password);
        Intent intent = new Intent(app(), LoginActivity.class).putExtra("showBackBtn", false);
        LoginActivity login = start(LoginActivity.class, intent);
        ((EditText) login.findViewById(R.id.login_account_et)).setText(email);
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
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
