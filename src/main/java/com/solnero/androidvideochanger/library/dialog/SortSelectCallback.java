/*
 * Receives the text label of the filter or sort option a dialog applied.
 */
package com.solnero.androidvideochanger.library.dialog;

public interface SortSelectCallback {

    void onSortSelected(String type);
}
