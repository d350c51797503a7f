/*
 * Single no-argument callback named onFinish, shaped like CloseListener.
 */
package login.callbacks;

public interface FinishListener {
    public void onFinish();
}
