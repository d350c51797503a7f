/*
 * Static entry points that turn a Callable into a Task through one shared TaskCaller, on either
 * the inline executor or the shared background executor.
 */
package tasks;

import java.util.concurrent.Callable;

import taskimpl.TaskCaller;

public class Tasks {
    private static TaskCaller taskHelper = new TaskCaller();

    public static <TResult> Task<TResult> callImmediate(Callable<TResult> callable) {
        return taskHelper.call(TaskExecutors.getImmediateExecutor(), callable);
    }

    public static <TResult> Task<TResult> callInBackground(Callable<TResult> callable) {
        return taskHelper.call(TaskExecutors.getBackgroundExecutor(), callable);
    }
}
