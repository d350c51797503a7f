/*
 * Single no-argument callback named onFinish, shaped like FinishListener.
 */
package login.callbacks;

public interface CloseListener {
    public void onFinish();
}
