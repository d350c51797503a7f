/*
 * Task that the owner's uploader runs for one decorated event. It first stores the event in the
 * owner's eventStore and then asks the owner's WorkScheduler to schedule work for the transport
 * context. Persisting comes first, so the event is already stored when the work is scheduled.
 */
package transport.scheduling;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import app.task.BackgroundExecutor;

final class ScheduleCallable implements BackgroundExecutor.Task {
    private final TransportContext transportContext;
    private final EventInternal event;
    private final DefaultScheduler owner;

    private ScheduleCallable(
            DefaultScheduler owner,
            TransportContext transportContext,
            EventInternal event) {
        this.owner = owner;
        this.transportContext = transportContext;
        this.event = event;
    }

    public static BackgroundExecutor.Task create(
            DefaultScheduler owner,
            TransportContext transportContext,
            EventInternal event) {
        return new ScheduleCallable(owner, transportContext, event);
    }

    @Override
    public Object execute() {
        owner.eventStore.persist(transportContext, event);
        owner.scheduler.schedule(transportContext, 1);
        // Task.execute must return an Object, and this task has no result to give.
        return null;
    }
}
