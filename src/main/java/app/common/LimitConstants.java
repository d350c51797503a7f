/*
 * Defines a single shared int default, 10, as a compile-time constant.
 */
package app.common;

public class LimitConstants {
    public static final int DefaultLimit = 10;
}
