package app.numeric;

/**
 * NumberUtils - 哈希码与数值转换相关工具方法。
 */
public final class NumberUtils {

    /**
     * 计算 long 类型的哈希码。
     *
     * @param value long 值。
     * @return 对应的 int 哈希码。
     */
    public static int hashLong(final long value) {
        // Folds the high 32 bits into the low ones. For 4294967297 (2^32 + 1), high 1 ^ low 1
        // gives 0.
        return (int) (value ^ (value >>> 32));
    }

    /**
     * 对 float 向上取整（ceil）。
     *
     * @param value float 值。
     * @return 向上取整后的 int。
     */
    public static int ceilFloat(final float value) {
        final int intPart = (int) value;
        // The int cast truncates toward zero, so negatives already round up: -1.5 gives -1, and
        // 2.3 gives 3.
        return (value - intPart > 0.0F) ? (intPart + 1) : intPart;
    }

    /**
     * 返回恒等值。
     *
     * @param order int 值。
     * @return 同样的 int 值。
     */
    public static int identity(final int order) {
        return order;
    }
}
