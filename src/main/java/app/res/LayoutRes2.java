/*
 * Holds one layout id, vepub_record_asp, set from a literal integer.
 */
package app.res;

public final class LayoutRes2 {
    public static final int vepub_record_asp;

    static {
        vepub_record_asp = 2130903080;
    }
}
