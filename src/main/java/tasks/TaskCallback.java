/*
 * Receives a finished Task through onComplete and also exposes a cancel hook.
 */
package tasks;

public interface TaskCallback<TResult> {

    void onComplete(Task<TResult> task);

    void cancel();
}
