/*
 * Keeps tick listeners in a copy-on-write list and calls each one in turn on notifyTick, on the
 * caller's thread.
 */
package timer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Listeners in the order they registered; one registered twice is told once. */
public class TickNotifierImpl implements TickNotifier {
    private final List<TickListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void register(TickListener listener) {
        // A second register is skipped, so one unregister removes the listener.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregister(TickListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void notifyTick(long elapsedMillis) {
        // The loop walks a snapshot, so a listener may unregister itself during a tick; the change
        // applies from the next tick.
        for (TickListener listener : listeners) {
            listener.onTick(elapsedMillis);
        }
    }
}
