package transport.scheduling;

import events.Event;
import events.TempFileNamer;
import app.task.BackgroundExecutor;

/**
 * Background task that stores one decorated event and then schedules delivery for its context.
 */
final class ScheduleCallable implements BackgroundExecutor.Task {
    private final TempFileNamer transportContext;
    private final Event event;
    private final DefaultScheduler owner;

    private ScheduleCallable(
            DefaultScheduler owner,
            TempFileNamer transportContext,
            Event event) {
        this.owner = owner;
        this.transportContext = transportContext;
        this.event = event;
    }

    public static BackgroundExecutor.Task create(
            DefaultScheduler owner,
            TempFileNamer transportContext,
            Event event) {
        return new ScheduleCallable(owner, transportContext, event);
    }

    @Override
    public Object execute() {
        // Persist comes first, so the event is already in the store when scheduling is requested.
        owner.eventStore.persist(transportContext, event);
        owner.scheduler.schedule(transportContext, 1);
        return null;
    }
}
