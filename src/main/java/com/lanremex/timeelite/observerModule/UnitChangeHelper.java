/*
 * A singleton that calls onUnitChange on each registered listener, in registration order, whenever
 * notifyUnitChange runs.
 */
package com.lanremex.timeelite.observerModule;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells registered listeners that the unit setting was changed. */
public class UnitChangeHelper {
    private static final UnitChangeHelper instance = new UnitChangeHelper();
    private final List<UnitChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static UnitChangeHelper getInstance() {
        return instance;
    }

    /**
     * Because of the contains check, a listener registered twice is still called only once per
     * notify.
     */
    public void registerListener(UnitChangeListener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    /**
     * The loop walks a snapshot of the copy-on-write list, so listeners added during the loop are
     * not called this round.
     */
    public void notifyUnitChange() {
        for (UnitChangeListener listener : listeners)
            listener.onUnitChange();
    }

    public interface UnitChangeListener {
        void onUnitChange();
    }
}
