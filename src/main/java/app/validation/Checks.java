/*
 * Static null guards: three return the checked value and throw NullPointerException through
 * Objects.requireNonNull, while checkSet returns nothing and throws IllegalStateException instead.
 */
package app.validation;

import java.util.Objects;

/**
 * 参数与字段的非空检查。
 */
public final class Checks {

    /**
     * 值为 null 时抛出带有给定消息的异常，否则返回该值。
     */
    public static <T> T checkNotNull(T value, String message) {
        return Objects.requireNonNull(value, message);
    }

    /**
     * 值为 null 时抛出 IllegalStateException，提示该类型必须被设置。
     */
    public static <T> void checkSet(T value, Class<T> valueType) {
        if (value == null) {
            // For a local or anonymous class getCanonicalName returns null, so the message reads
            // "null must be set".
            throw new IllegalStateException(valueType.getCanonicalName() + " must be set");
        }
    }

    /**
     * 值为 null 时抛出异常，否则返回该值。
     */
    public static <T> T checkNotNullValue(T value){
        // No message is attached here, unlike checkNotNull and checkProvided.
        Objects.requireNonNull(value);
        return value;
    }

    /**
     * 检查 @Provides 方法的返回值不为 null。
     */
    public static <T> T checkProvided(T value){
        return Objects.requireNonNull(
                value, "Cannot return null from a non-@Nullable @Provides method");
    }
}
