/*
 * Fans out foreground changes to registered listeners from one shared instance. The copy-on-write
 * list lets a listener unregister inside its own callback without breaking the loop, and
 * addIfAbsent keeps one listener from being told twice.
 */
package com.lanremex.timeelite.appstatus;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners each change between foreground and background that ActivityLifecycleListener
 * reports.
 */
public class AppStatusHelper {
    private static final AppStatusHelper instance = new AppStatusHelper();
    private final CopyOnWriteArrayList<AppStatusListener> listeners = new CopyOnWriteArrayList<>();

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

    /**
     * Package-private, so only appstatus classes can report a change.
     */
    void setForeground(boolean isForeground) {
        for (AppStatusListener listener : listeners) {
            listener.onAppStatusChange(isForeground);
        }
    }
}
