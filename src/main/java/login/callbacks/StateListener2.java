package login.callbacks;

/**
 * Success and failure notifications; neither carries a result or an error.
 */
public interface StateListener2 {
    public void onFailure();

    public void onSuccess();
}
