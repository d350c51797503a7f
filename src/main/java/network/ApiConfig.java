package network;

/**
 * Holds the switch the login library asks before using one-key login.
 */
public class ApiConfig {

    private static ConvertCallback3 callback;

    public static void setCallback(ConvertCallback3 callback) {
        ApiConfig.callback = callback;
    }
}
