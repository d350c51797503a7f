/*
 * Shorthand for a PageData whose page type is plain ListData of T.
 */
package com.solnero.common.data;

public class PageData2<T> extends PageData<T, ListData<T>> {
}
