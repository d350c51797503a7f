package login.callbacks;

import com.bravotra.loginandpaylib.config.LoginType;

import org.jetbrains.annotations.NotNull;

/**
 * Paired start and finish notifications for a login of a given LoginType.
 */
public interface LoginListener {
    /**
     * @param type
     *            login type
     * @param success
     *            whether the login succeeded
     */
    public void onLoginFinish(@NotNull LoginType type, boolean success);

    public void onLoginStart(@NotNull LoginType type);

}
