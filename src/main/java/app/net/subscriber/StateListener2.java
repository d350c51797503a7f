/*
 * Callbacks reporting boxed Boolean top-state and visibility changes.
 */
package app.net.subscriber;

public interface StateListener2 {
    void onTopStateChanged(Boolean isOnTop);
    void onVisibilityChanged(Boolean visibility);
}
