package taskimpl;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import tasks.Task;
import tasks.TaskCompletionSource;

/** Runs a callable on an executor and gives its outcome as a task. */
public class TaskCaller {

    public <TResult> Task<TResult> call(Executor executor, Callable<TResult> callable) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        executor.execute(() -> {
            try {
                source.setResult(callable.call());
            } catch (Exception e) {
                source.setError(e);
            }
        });
        return source.getTask();
    }
}
