/*
 * Appends one timestamped line per call to the file named for the current day under logDir. Until
 * init sets logDir, calls return without writing anything. write is synchronized so that lines
 * from different threads do not interleave, and it creates new SimpleDateFormat instances on each
 * call.
 */
package com.ys.module.log;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File log, one file a day: files/log/yyyy-MM-dd.txt. Writes only after init.
 */
public class WriteLogUtils {
    private static File logDir;

    public static void init(Context context) {
        logDir = new File(context.getFilesDir(), "log");
        logDir.mkdirs();
    }

    static synchronized void write(String level, String msg) {
        if (logDir == null) {
            return;
        }
        Date now = new Date();
        // The file name and the time prefix both come from the same now, so a line written around
        // midnight lands in the file that matches its own timestamp.
        File file = new File(logDir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".txt");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + level + " " + msg + "\n");
        } catch (IOException ignored) {
            // Logging must never break the caller.
        }
    }
}
