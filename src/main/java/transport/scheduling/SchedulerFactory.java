/*
 * Chooses the WorkScheduler implementation by Android API level.
 */
package transport.scheduling;

import android.content.Context;
import android.os.Build;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.time.Clock;

/** Creates a {@link WorkScheduler} instance, with the appropriate implementation for the API version. */
public abstract class SchedulerFactory {

    static WorkScheduler create(
            Context context,
            EventStore eventStore,
            SchedulerConfig config,
            Clock clock) {
        // On API 21 and above JobInfoScheduler is used and the clock is not passed. Below that,
        // for example on SDK 19, AlarmManagerScheduler is used and it takes the clock as well.
        if (Build.VERSION.SDK_INT >= 21) {
            return new JobInfoScheduler(context, eventStore, config);
        }
        return new AlarmManagerScheduler(context, eventStore, clock, config);
    }
}
