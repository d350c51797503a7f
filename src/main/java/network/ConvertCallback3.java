package network;

/** Tells the login API whether a feature is switched on, asked each time it is needed. */
public interface ConvertCallback3 {
    boolean isEnabled();
}
