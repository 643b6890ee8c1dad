/*
 * A process-wide singleton that hands a new step target, as a string, to every registered listener
 * in registration order. A listener stays held until it is unregistered, and registering one twice
 * has no effect.
 */
package com.lanremex.timeelite.observerModule;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners the new step target.
 */
public class TargetHelper {
    private static final TargetHelper instance = new TargetHelper();
    /**
     * The copy-on-write list lets a listener register or unregister during notify without a
     * ConcurrentModificationException; the loop walks a snapshot taken when it starts.
     */
    private final CopyOnWriteArrayList<TargetListener> listeners = new CopyOnWriteArrayList<>();

    public interface TargetListener {
        void onCurrentTarget(String target);
    }

    public static TargetHelper getInstance() {
        return instance;
    }

    public void registerListener(TargetListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void unRegisterListener(TargetListener listener) {
        listeners.remove(listener);
    }

    public void notify(String target) {
        for (TargetListener listener : listeners) {
            listener.onCurrentTarget(target);
        }
    }
}
