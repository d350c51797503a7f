package callback;

/**
 * A callback to be invoked when a task has either succeeded or encountered an error.
 *
 */
public interface SuccessCallback extends ErrorCallback
{
    /**
     * Called when the task has completed successfully.
     */
    void onSuccess();
}
