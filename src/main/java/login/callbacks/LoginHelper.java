/*
 * Final class holding a static start method that takes a LoginListener and LoginType.
 */
package login.callbacks;

import com.bravotra.loginandpaylib.config.LoginType;

public final class LoginHelper {

    public static void start(LoginListener loginListener, LoginType type){}

}
