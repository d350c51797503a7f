/*
 * Abstract asynchronous result: callers poll completion, cancellation, error and result, or
 * register success and failure listeners, each registration returning a Task.
 */
package tasks;

public abstract class Task<TResult> {

    public abstract boolean isCancelled();

    public abstract boolean isCompleted();

    public abstract Exception getError();

    public abstract Task<TResult> onError(FailureCallback failureCallback);

    public abstract Task<TResult> onSuccess(SuccessCallback<TResult> successCallback);

    public abstract TResult getResult();
}
