/*
 * Dagger factory that produces a WorkScheduler from providers for the Context, EventStore,
 * SchedulerConfig and Clock. Each get resolves all four at that moment and passes them to
 * newScheduler. newScheduler delegates to SchedulerFactory.create, which picks the implementation
 * by API level. It then rejects a null result through Preconditions.checkNotNull, so get either
 * returns a scheduler or throws NullPointerException.
 */
package transport.scheduling;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.time.Clock;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Create a {@link WorkScheduler} to use */
public final class SchedulerProvider implements Factory<WorkScheduler> {
    /**
     * Holding providers defers resolution until get, so each call can see newly provided values.
     */
    private final Provider<Context> context;
    private final Provider<EventStore> eventStore;
    private final Provider<SchedulerConfig> config;
    private final Provider<Clock> fpProvider;

    public SchedulerProvider(
            Provider<Context> context,
            Provider<EventStore> eventStore,
            Provider<SchedulerConfig> config,
            Provider<Clock> fpProvider) {
        this.context = context;
        this.eventStore = eventStore;
        this.config = config;
        this.fpProvider = fpProvider;
    }

    public static WorkScheduler newScheduler(
            Context context,
            EventStore eventStore,
            SchedulerConfig config,
            Clock fp) {
        return Preconditions.checkNotNull(
                SchedulerFactory.create(context, eventStore, config, fp),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SchedulerProvider create(
            Provider<Context> context,
            Provider<EventStore> eventStore,
            Provider<SchedulerConfig> config,
            Provider<Clock> fpProvider) {
        return new SchedulerProvider(context, eventStore, config, fpProvider);
    }

    @Override
    public WorkScheduler get() {
        // The argument order must match newScheduler: context, eventStore, config, then clock.
        return newScheduler(
                context.get(), eventStore.get(), config.get(), fpProvider.get());
    }
}
