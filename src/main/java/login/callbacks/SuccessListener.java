/*
 * Single no-argument success callback that carries no result.
 */
package login.callbacks;

public interface SuccessListener {
    public void onSuccess();
}
