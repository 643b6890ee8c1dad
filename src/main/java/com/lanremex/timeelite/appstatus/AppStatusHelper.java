package com.lanremex.timeelite.appstatus;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks whether the app is in the foreground from the number of started activities, which
 * ActivityLifecycleListener reports. Listeners hear each change between foreground and background.
 */
public class AppStatusHelper {
    private static final AppStatusHelper instance = new AppStatusHelper();
    private final CopyOnWriteArrayList<AppStatusListener> listeners = new CopyOnWriteArrayList<>();
    private int startedCount = 0;

    public interface AppStatusListener {
        void onAppStatusChange(boolean isForeground);
    }

    public static AppStatusHelper getInstance() {
        return instance;
    }

    public void registerAppStatusListener(AppStatusListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void unRegisterAppStatusListener(AppStatusListener listener) {
        listeners.remove(listener);
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    void onActivityStarted() {
        startedCount++;
        if (startedCount == 1) {
            notifyChange(true);
        }
    }

    void onActivityStopped() {
        if (startedCount == 0) {
            return;
        }
        startedCount--;
        if (startedCount == 0) {
            notifyChange(false);
        }
    }

    private void notifyChange(boolean isForeground) {
        for (AppStatusListener listener : listeners) {
            listener.onAppStatusChange(isForeground);
        }
    }
}
