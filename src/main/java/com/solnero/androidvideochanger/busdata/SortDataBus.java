/*
 * Pairs a sort kind from five enum constants with an ascending flag; the constructor sets only the
 * kind, so ascending stays false until setAscending is called.
 */
package com.solnero.androidvideochanger.busdata;

public class SortDataBus {
    public boolean ascending;

    public TYPE sortType;

    public SortDataBus(TYPE type){
        this.sortType = type;
    }

    public void setAscending(boolean ascending){
        this.ascending = ascending;
    }

    public enum TYPE{
        NAME_SORT,
        TIME_SORT,
        SIZE_SORT,
        SORT,
        FILE_TYPE
    }
}
