/*
 * Dagger factory that builds a new DefaultScheduler each time get is called. It holds a Provider
 * for each of the five dependencies and resolves all of them at that moment, so get itself keeps
 * no scheduler between calls. create wraps a set of providers into a factory. newDefaultScheduler
 * is the static path that builds a scheduler directly from resolved values, and get uses it too.
 */
package transport.scheduling;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import app.task.BackgroundExecutor;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import dagger.internal.Factory;
import javax.inject.Provider;

import java.util.concurrent.Executor;

public final class DefaultSchedulerProvider implements Factory<DefaultScheduler> {

    /**
     * Providers are stored instead of values, so each dependency is resolved only when get runs.
     */
    private final Provider<Executor> executor;
    private final Provider<BackendRegistry> backendRegistry;
    private final Provider<WorkScheduler> scheduler;
    private final Provider<EventStore> eventStore;
    private final Provider<BackgroundExecutor> uploader;

    public DefaultSchedulerProvider(
            Provider<Executor> executor,
            Provider<BackendRegistry> backendRegistry,
            Provider<WorkScheduler> scheduler,
            Provider<EventStore> eventStore,
            Provider<BackgroundExecutor> uploader) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.scheduler = scheduler;
        this.eventStore = eventStore;
        this.uploader = uploader;
    }

    public static DefaultScheduler newDefaultScheduler(
            Executor executor,
            BackendRegistry backendRegistry,
            WorkScheduler scheduler,
            EventStore eventStore,
            BackgroundExecutor uploader) {
        return new DefaultScheduler(
                executor, backendRegistry, scheduler, eventStore, uploader);
    }

    public static DefaultSchedulerProvider create(
            Provider<Executor> executor,
            Provider<BackendRegistry> backendRegistry,
            Provider<WorkScheduler> scheduler,
            Provider<EventStore> eventStore,
            Provider<BackgroundExecutor> uploader) {
        return new DefaultSchedulerProvider(
                executor, backendRegistry, scheduler, eventStore, uploader);
    }

    @Override
    public DefaultScheduler get() {
        // The argument order follows the DefaultScheduler constructor. All five types differ, so a
        // misordered argument fails to compile.
        return newDefaultScheduler(
                executor.get(),
                backendRegistry.get(),
                scheduler.get(),
                eventStore.get(),
                uploader.get());
    }
}
