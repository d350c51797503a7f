/*
 * Mutable pair of two values of one type, compared by value, with nulls allowed on either side.
 */
package app.util;

import android.util.Pair;

public class GenericPair<T> {
    T first;
    T second;

    private static boolean objectsEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GenericPair))
            return false;

        GenericPair<?> other = (GenericPair<?>) o;
        return objectsEqual(other.first, first) && objectsEqual(other.second, second);
    }

    @Override
    public int hashCode() {
        // XOR makes the hash ignore order, so (a, b) and (b, a) share a hash though equals tells
        // them apart; two equal values hash to 0.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    public void setValues(T first, T second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return "Pair{" +
                first + " " +
                second +
                "}";
    }
}
