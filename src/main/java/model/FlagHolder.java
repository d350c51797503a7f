/*
 * Mutable holder for one boolean that callers read and change directly.
 */
package model;

public class FlagHolder {
    public boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
