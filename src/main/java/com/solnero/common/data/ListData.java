package com.solnero.common.data;

import java.util.List;

/**
 * One page of a list: its items and, when the server knows it, the number of pages.
 */
public class ListData<T> {
    private List<T> list;
    private int totalPage;

    public List<T> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
