/*
 * Single callback that is handed a token string.
 */
package login.callbacks;

public interface TokenListener {
    public void success(String token);
}
