/*
 * Dagger factory that builds a SchedulerConfig from a Clock on each get by calling
 * SchedulerConfigFactory.createConfig. provideConfig wraps that call in
 * Preconditions.checkNotNull. A null config therefore fails right away with a NullPointerException
 * carrying the given message, instead of reaching the code that uses it.
 */
package transport.scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.time.Clock;
import javax.inject.Provider;

/**
 * Create a {@link SchedulerConfig} to use
 */
public final class SchedulerConfigProvider implements Factory<SchedulerConfig> {
    private final Provider<Clock> fpProvider;

    public SchedulerConfigProvider(Provider<Clock> fpProvider) {
        this.fpProvider = fpProvider;
    }

    public static SchedulerConfig provideConfig(Clock fp) {
        return Preconditions.checkNotNull(
                SchedulerConfigFactory.createConfig(fp),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SchedulerConfigProvider create(Provider<Clock> fpProvider) {
        return new SchedulerConfigProvider(fpProvider);
    }

    @Override
    public SchedulerConfig get() {
        return provideConfig(fpProvider.get());
    }
}
