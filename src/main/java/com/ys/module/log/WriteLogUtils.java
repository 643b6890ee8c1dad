package com.ys.module.log;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File log: one file a day under the app's files dir ("log/yyyy-MM-dd.txt"). Lines are written
 * only after init, and only while LogUtils logging is on.
 */
public class WriteLogUtils {
    private static File logDir;

    public static void init(Context context) {
        logDir = new File(context.getFilesDir(), "log");
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
    }

    public static File getLogFile() {
        if (logDir == null) {
            return null;
        }
        return new File(logDir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + ".txt");
    }

    static synchronized void write(String level, String msg) {
        File file = getLogFile();
        if (file == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + level + " " + msg + "\n");
        } catch (IOException ignored) {
            // A log line that cannot be written is dropped; logging must never break the caller.
        }
    }
}
