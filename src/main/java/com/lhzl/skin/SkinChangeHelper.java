/*
 * A process-wide singleton list of listeners. addIfAbsent keeps a listener from being added twice.
 * The copy-on-write list lets notifySkinChange iterate over a snapshot, so a listener can
 * unregister during a notification without breaking the loop.
 */
package com.lhzl.skin;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells registered listeners that the skin changed.
 */
public class SkinChangeHelper {
    private static final SkinChangeHelper instance = new SkinChangeHelper();
    private final CopyOnWriteArrayList<SkinChangeListener> listeners = new CopyOnWriteArrayList<>();

    public interface SkinChangeListener {
        void onSkinChange();
    }

    public static SkinChangeHelper getInstance() {
        return instance;
    }

    public void registerListener(SkinChangeListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void unRegisterListener(SkinChangeListener listener) {
        listeners.remove(listener);
    }

    public void notifySkinChange() {
        for (SkinChangeListener listener : listeners) {
            listener.onSkinChange();
        }
    }
}
