/*
 * Holds the single outcome of an asynchronous operation and hands it to callbacks. setResult or
 * setError completes the task once under the lock, copies the matching callback list, clears both
 * lists and then posts each callback outside the lock. onSuccess and onError queue a callback
 * while the task is pending. Once it is done, they post the callback at once if the outcome
 * matches and drop it if not.
 */
package taskimpl;

import java.util.ArrayList;
import java.util.List;

import tasks.FailureCallback;
import tasks.SuccessCallback;
import tasks.Task;
import tasks.TaskExecutors;

/**
 * A task that completes once, with a result or an error. Callbacks added before or after that
 * run on the main thread (TaskExecutors.getUiExecutor), each once.
 */
public class TaskImpl<TResult> extends Task<TResult> {
    /**
     * Guards every field below; callbacks are posted only after the lock is released, so one that
     * calls back into the task does not run under it.
     */
    private final Object lock = new Object();
    private final List<SuccessCallback<TResult>> successCallbacks = new ArrayList<>();
    private final List<FailureCallback> failureCallbacks = new ArrayList<>();
    /**
     * Turns from false to true once; result and error are not written after that.
     */
    private boolean completed;
    private TResult result;
    private Exception error;

    public void setResult(TResult result) {
        List<SuccessCallback<TResult>> toCall;
        synchronized (lock) {
            // A second completion is ignored, e.g. setError after setResult keeps the result and
            // drops the error.
            if (completed) {
                return;
            }
            completed = true;
            this.result = result;
            // Copying lets posting happen outside the lock; clearing the failure list too releases
            // callbacks of the outcome that did not happen.
            toCall = new ArrayList<>(successCallbacks);
            successCallbacks.clear();
            failureCallbacks.clear();
        }
        for (SuccessCallback<TResult> callback : toCall) {
            TaskExecutors.getUiExecutor().execute(() -> callback.onSuccess(result));
        }
    }

    public void setError(Exception error) {
        List<FailureCallback> toCall;
        synchronized (lock) {
            if (completed) {
                return;
            }
            completed = true;
            // With a null error, later callbacks treat the task as succeeded: onSuccess posts a
            // null result and onError posts nothing.
            this.error = error;
            toCall = new ArrayList<>(failureCallbacks);
            successCallbacks.clear();
            failureCallbacks.clear();
        }
        for (FailureCallback callback : toCall) {
            TaskExecutors.getUiExecutor().execute(() -> callback.onFailure(error));
        }
    }

    /** No task of this library can be cancelled. */
    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isCompleted() {
        synchronized (lock) {
            return completed;
        }
    }

    @Override
    public Exception getError() {
        synchronized (lock) {
            return error;
        }
    }

    @Override
    public Task<TResult> onError(FailureCallback failureCallback) {
        synchronized (lock) {
            // Still pending: the completing call will post this callback.
            if (!completed) {
                failureCallbacks.add(failureCallback);
                return this;
            }
            // Completed with a result, so a failure callback never runs.
            if (error == null) {
                return this;
            }
        }
        // error no longer changes once completed, so reading it after leaving the lock gives the
        // same value.
        TaskExecutors.getUiExecutor().execute(() -> failureCallback.onFailure(error));
        return this;
    }

    @Override
    public Task<TResult> onSuccess(SuccessCallback<TResult> successCallback) {
        synchronized (lock) {
            if (!completed) {
                successCallbacks.add(successCallback);
                return this;
            }
            // Completed with an error, so a success callback never runs.
            if (error != null) {
                return this;
            }
        }
        TaskExecutors.getUiExecutor().execute(() -> successCallback.onSuccess(result));
        return this;
    }

    @Override
    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }
}
