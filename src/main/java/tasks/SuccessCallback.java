/*
 * Listener registered through Task.onSuccess that receives the typed result.
 */
package tasks;

public interface SuccessCallback<TResult> {
    void onSuccess(TResult result);
}
