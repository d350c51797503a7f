package transport.scheduling;

import events.Event;
import events.TempFileNamer;
import results.TransportCallback;

/** Schedules a {@link Event} for transport with a given context. */
public interface EventScheduler {

    /**
     * @param callback asynchronously notified when scheduling finishes
     */
    void schedule(TempFileNamer transportContext, Event event,
                  TransportCallback callback);
}
