package login.callbacks;

/**
 * Start and completion notifications; neither carries a result or an error.
 */
public interface StateListener2 {
    public void onStart();

    public void onComplete();
}
