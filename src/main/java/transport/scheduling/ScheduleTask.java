/*
 * Runnable that DefaultScheduler hands to its executor for each event. It looks up the backend
 * named by the transport context. If that backend is missing, it logs a warning and reports an
 * IllegalArgumentException to the callback without storing anything. Otherwise it decorates the
 * event, gives the uploader a ScheduleCallable for the decorated event, and reports null to the
 * callback. Exceptions from the lookup, the decoration or runTask are logged and passed to the
 * callback.
 */
package transport.scheduling;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.TransportScheduleCallback;

final class ScheduleTask implements Runnable {
    private final TransportContext transportContext;

    private final TransportScheduleCallback callback;
    private final EventInternal event;
    private final DefaultScheduler owner;

    private ScheduleTask(
            DefaultScheduler owner, TransportContext transportContext,
            TransportScheduleCallback callback,
            EventInternal event) {
        this.owner = owner;
        this.transportContext = transportContext;
        this.callback = callback;
        this.event = event;
    }

    public static Runnable create(
            DefaultScheduler owner,
            TransportContext transportContext,
            TransportScheduleCallback callback,
            EventInternal event) {
        return new ScheduleTask(owner, transportContext, callback, event);
    }

    @Override
    public void run() {
        try {
            TransportBackend backend =
                    owner.backendRegistry.get(transportContext.getBackendName());
            // For a context whose backend name is "x" and not registered, the callback receives
            // "Transport backend 'x' is not registered".
            if (backend == null) {
                String message =
                        String.format("Transport backend '%s' is not registered", transportContext.getBackendName());
                DefaultScheduler.logger.warning(message);
                callback.onSchedule(new IllegalArgumentException(message));
                return;
            }
            // The decorated event, not the original, is what gets persisted.
            final EventInternal decorated = backend.decorate(event);

            owner.uploader.runTask(
                    ScheduleCallable.create(owner, transportContext, decorated));
            // null signals success here. If runTask throws, this line is skipped and the catch
            // reports the exception.
            callback.onSchedule(null);

        } catch (Exception e) {
            DefaultScheduler.logger.warning("Error scheduling event " + e.getMessage());
            callback.onSchedule(e);
        }
    }
}
