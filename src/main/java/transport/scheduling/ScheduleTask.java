package transport.scheduling;

import events.Event;
import events.TempFileNamer;
import backends.TransportBackend;
import results.TransportCallback;

final class ScheduleTask implements Runnable {
    private final TempFileNamer transportContext;

    private final TransportCallback callback;
    private final Event event;
    private final DefaultScheduler owner;

    private ScheduleTask(
            DefaultScheduler owner, TempFileNamer transportContext,
            TransportCallback callback,
            Event event) {
        this.owner = owner;
        this.transportContext = transportContext;
        this.callback = callback;
        this.event = event;
    }

    public static Runnable create(
            DefaultScheduler owner,
            TempFileNamer transportContext,
            TransportCallback callback,
            Event event) {
        return new ScheduleTask(owner, transportContext, callback, event);
    }

    @Override
    public void run() {
        try {
            TransportBackend backend =
                    owner.backendRegistry.get(transportContext.getName());
            // An unregistered backend name is reported to the callback as an
            // IllegalArgumentException. The event is then neither decorated nor stored.
            if (backend == null) {
                String message =
                        String.format("Transport backend '%s' is not registered", transportContext.getName());
                DefaultScheduler.logger.warning(message);
                callback.onResult(new IllegalArgumentException(message));
                return;
            }
            final Event decorated = backend.decorate(event);

            // The decorated event, not the original, is what gets persisted. The callback receives
            // null as soon as runTask returns.
            owner.uploader.runTask(
                    ScheduleCallable.create(owner, transportContext, decorated));
            callback.onResult(null);

        } catch (Exception e) {
            // Exceptions from lookup, decorate or runTask go to the callback instead of escaping
            // into the executor.
            DefaultScheduler.logger.warning("Error scheduling event " + e.getMessage());
            callback.onResult(e);
        }
    }
}
