/*
 * Wraps one filter category, picked from four enum constants, in a public mutable field.
 */
package com.solnero.androidvideochanger.busdata;

public class FilterDataBus {
    public TYPE filterType;

    public FilterDataBus(TYPE type){
        this.filterType = type;
    }

    public enum TYPE{
        ALL,
        VIDEO,
        AUDIO,
        IMAGE
    }
}
