/*
 * Load states of a view module, each mapped to an int code through getValue. The codes do not
 * follow declaration order, so compare getValue results rather than ordinal().
 */
package com.solnero.androidvideochanger.record.adapter;

public enum  ViewModuleState {
    LOADING(1),
    FAIL(2),
    EMPTY(0),
    SUCCESS(3);

    private int value = 0;

    ViewModuleState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
