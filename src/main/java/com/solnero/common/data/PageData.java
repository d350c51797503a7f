package com.solnero.common.data;

/**
 * A response whose payload is one page of T.
 */
public class PageData<T, K extends ListData<T>> extends Data<K> {
}
