/*
 * Static singleton holding three executors shared by all callers. ExecutorFactory supplies a
 * background ExecutorService and a UI executor, and an inline executor runs work on the caller's
 * thread. The background getter is package-private, so outside code reaches it through Tasks.
 */
package tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import taskimpl.ExecutorFactory;

public final class TaskExecutors {

    /**
     * Built during class initialisation, so all three executors exist before any getter can
     * return.
     */
    private static final TaskExecutors INSTANCE = new TaskExecutors();

    private final ExecutorService backgroundExecutor = ExecutorFactory.backgroundExecutor();

    private final Executor immediateExecutor = new ImmediateExecutor();

    private final Executor uiExecutor = ExecutorFactory.uiExecutor();

    private TaskExecutors() {
    }

    public static Executor getUiExecutor() {
        return INSTANCE.uiExecutor;
    }

    static ExecutorService getBackgroundExecutor() {
        return INSTANCE.backgroundExecutor;
    }

    public static Executor getImmediateExecutor() {
        return INSTANCE.immediateExecutor;
    }

    // Runs each task directly on the calling thread.
    static final class ImmediateExecutor implements Executor {
        @Override
        public final void execute(Runnable r) {
            r.run();
        }
    }
}
