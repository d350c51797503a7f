/*
 * Listener registered through Task.onError that receives an Exception.
 */
package tasks;

public interface FailureCallback {
    void onFailure(Exception e);
}
