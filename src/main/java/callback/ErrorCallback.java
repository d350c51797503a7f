package callback;

/**
 * A callback to be invoked when a task has encountered an error.
 *
 */
public interface ErrorCallback
{
    /**
     * Called when an error has occurred while trying to perform the call.
     *
     * @param throwable
     *            The {@link Throwable} describing the error.
     */
    void onError(Throwable throwable);
}
