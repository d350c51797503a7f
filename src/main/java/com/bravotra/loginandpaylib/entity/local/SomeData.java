package com.bravotra.loginandpaylib.entity.local;

/**
 * Process-wide flags of the login library.
 */
public class SomeData {
    /** True once the one-key login environment check succeeded. */
    public static boolean initOneKeyLogin = false;
}
