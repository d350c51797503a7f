/*
 * Receives the user's choice from a delete confirmation dialog: cancel or delete.
 */
package com.solnero.androidvideochanger.library.dialog;

public interface DeleteCallback {

    void onCancel();

    void onDelete();
}
