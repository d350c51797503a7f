package transport.scheduling;

import android.content.Context;
import android.os.Build;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import persistence.EventStore;
import schedulers.AlarmManagerScheduler;
import schedulers.JobInfoScheduler;
import schedulers.Scheduler;
import time.Clock;

/** Creates a {@link Scheduler} instance, with the appropriate implementation for the API version. */
public abstract class SchedulerFactory {

    static Scheduler create(
            Context context,
            EventStore eventStore,
            SchedulerConfig config,
            Clock clock) {
        // API 21 and up get JobInfoScheduler. Older versions use AlarmManagerScheduler, the only
        // implementation that takes the clock.
        if (Build.VERSION.SDK_INT >= 21) {
            return new JobInfoScheduler(context, eventStore, config);
        }
        return new AlarmManagerScheduler(context, eventStore, clock, config);
    }
}
