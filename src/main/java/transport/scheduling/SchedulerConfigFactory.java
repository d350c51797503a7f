package transport.scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import com.google.android.datatransport.runtime.time.Clock;

/** Creates a {@link SchedulerConfig} instance. */
public abstract class SchedulerConfigFactory {
    /**
     * Delegates entirely to SchedulerConfig.getDefault with the given clock.
     */
    static SchedulerConfig createConfig(Clock clock) {
        return SchedulerConfig.getDefault(clock);
    }
}
