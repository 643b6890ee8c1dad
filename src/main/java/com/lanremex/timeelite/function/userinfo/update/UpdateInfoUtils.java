/*
 * Keeps one process-wide list of UserListener objects: screens add and remove themselves, and
 * updateUserInfo calls update on each one, on the caller's thread.
 */
package com.lanremex.timeelite.function.userinfo.update;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells the registered listeners that the stored profile changed. */
public class UpdateInfoUtils {
    private static final UpdateInfoUtils instance = new UpdateInfoUtils();
    /**
     * Copy-on-write lets a listener remove itself during update; the loop goes through the list as
     * it was when the loop began.
     */
    private final List<UserListener> listeners = new CopyOnWriteArrayList<>();

    public static UpdateInfoUtils init() {
        return instance;
    }

    public void addListener(UserListener listener) {
        // Duplicates are found by equals and skipped, so one listener gets one call per update.
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeListener(UserListener listener) {
        listeners.remove(listener);
    }

    public void updateUserInfo() {
        for (UserListener listener : listeners)
            listener.update();
    }
}
