package app.net.subscriber;

/**
 * Both callbacks take a boxed Boolean, so a caller may pass null.
 */
public interface StateListener2 {
    void onLoadingChanged(Boolean isLoading);
    void onVisibilityChanged(Boolean visibility);
}
