/*
 * A Robolectric test that drives the app from SplashActivity. It starts AccountServer, installs
 * Watch with a name and an address, and then loops: it builds the activity named by the current
 * intent, lets the main looper run for three seconds, saves a PNG of the window and takes the next
 * activity the app started. The loop stops when no activity was started or after ten screens. The
 * output folder comes from the screens system property.
 */
package com.lanremex.timeelite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import server.AccountServer;
import watch.Watch;

/**
 * The app's start: runs it under Robolectric (its host) from SplashActivity, with the account server and
 * the watch stand-in up, follows every screen it opens and saves a PNG of each under target/screens.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        AccountServer server = AccountServer.start();
        Watch.install("Watch T1", "C0:FF:EE:00:12:34");
        File dir = new File(System.getProperty("screens", "target/screens"));
        dir.mkdirs();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // The ten-step cap stops an app that keeps launching screens from looping forever.
        for (int step = 1; intent != null && step <= 10; step++) {
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // idleFor advances Robolectric's clock, so tasks posted with delays of up to three
            // seconds run before the capture.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            save(screen, new File(dir, step + "-" + screen.getClass().getSimpleName() + ".png"));
            // getNextStartedActivity takes the oldest recorded start, or null when there is none,
            // which ends the loop.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        server.stop();
    }

    private static void save(Activity screen, File file) throws IOException {
        View root = screen.getWindow().getDecorView();
        // A window that was never laid out has zero width and cannot back a bitmap, so such a
        // screen is skipped.
        if (root.getWidth() == 0)
            return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
