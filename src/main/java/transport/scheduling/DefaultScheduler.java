/*
 * Implements EventScheduler by handing each event to an Executor as a ScheduleTask, so schedule
 * returns without doing work on the caller's thread. The task finds the backend in backendRegistry
 * and decorates the event. It then has the uploader run a ScheduleCallable that persists the event
 * to eventStore and asks the WorkScheduler to schedule work. The package-private fields are the
 * state those task classes read through their owner reference.
 */
package transport.scheduling;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import app.task.BackgroundExecutor;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/** Stores and schedules events. */
public class DefaultScheduler implements EventScheduler {

    /**
     * These fields are package-private and final so that ScheduleTask and ScheduleCallable can
     * read them directly through the owner.
     */
    final WorkScheduler scheduler;
    final EventStore eventStore;
    final BackgroundExecutor uploader;
    final BackendRegistry backendRegistry;

    /**
     * The logger is named after TransportRuntime, not this class. ScheduleTask logs through it
     * too.
     */
    static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());

    private final Executor executor;

    public DefaultScheduler(
            Executor executor,
            BackendRegistry backendRegistry,
            WorkScheduler scheduler,
            EventStore eventStore,
            BackgroundExecutor uploader) {

        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.scheduler = scheduler;
        this.eventStore = eventStore;
        this.uploader = uploader;
    }

    @Override
    public void schedule(final TransportContext transportContext, final EventInternal event,
                         final TransportScheduleCallback callback) {

        // Failures surface only through callback from the executor's thread. Nothing is thrown
        // back to the caller of schedule.
        executor.execute(ScheduleTask.create(this, transportContext, callback, event));
    }
}
