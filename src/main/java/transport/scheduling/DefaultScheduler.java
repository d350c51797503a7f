package transport.scheduling;

import events.Event;
import events.PermissionCallback;
import events.TempFileNamer;
import persistence.EventStore;
import backends.BackendRegistry;
import app.task.BackgroundExecutor;
import results.TransportCallback;
import schedulers.Scheduler;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/** Stores and schedules events. */
public class DefaultScheduler implements EventScheduler {

    final Scheduler scheduler;
    final EventStore eventStore;
    final BackgroundExecutor uploader;
    final BackendRegistry backendRegistry;

    /**
     * The logger is named after PermissionCallback, not this class. ScheduleTask logs through it
     * too.
     */
    static final Logger logger = Logger.getLogger(PermissionCallback.class.getName());

    private final Executor executor;

    public DefaultScheduler(
            Executor executor,
            BackendRegistry backendRegistry,
            Scheduler scheduler,
            EventStore eventStore,
            BackgroundExecutor uploader) {

        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.scheduler = scheduler;
        this.eventStore = eventStore;
        this.uploader = uploader;
    }

    @Override
    public void schedule(final TempFileNamer transportContext, final Event event,
                         final TransportCallback callback) {

        // Returns at once. Lookup, decoration and queuing run on the executor, and the outcome
        // reaches the caller only through the callback.
        executor.execute(ScheduleTask.create(this, transportContext, callback, event));
    }
}
