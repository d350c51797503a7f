package transport.scheduling;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.TransportScheduleCallback;

/** Schedules a {@link EventInternal} for transport with a given context. */
public interface EventScheduler {

    /**
     * @param callback asynchronously notified when scheduling finishes
     */
    void schedule(TransportContext transportContext, EventInternal event,
                  TransportScheduleCallback callback);
}
