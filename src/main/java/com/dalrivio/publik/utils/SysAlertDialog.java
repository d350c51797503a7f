/*
 * Static helpers that build, show and return the SDK's dialogs. One shared loading dialog is kept
 * in a static field so a later call or cancelLoadingDialog can close it. Alerts are built with
 * AlertDialog.Builder, and the two bar dialogs of this package get their cancel settings. Each
 * show method returns the dialog it showed, so callers can update or close it; the shared loading
 * dialog is the only one the class itself tracks.
 */
package com.dalrivio.publik.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.dalrivio.publik.ui.ExtProgressDialog;
import com.dalrivio.publik.ui.HorizontalProgressDialog;

/**
 * The SDK's alert dialogs.
 */
public class SysAlertDialog {

    /**
     * The last loading dialog shown, or null once closed through cancelLoadingDialog; only one is
     * tracked at a time.
     */
    private static Dialog sLoadingDialog;

    /**
     * Shows the one loading dialog (a spinner and the message), replacing any shown before.
     */
    public static Dialog showLoadingDialog(Context context, int messageId) {
        return showLoadingDialog(context, messageId, false, null);
    }

    /**
     * The loading dialog, cancelable or not; cancelListener hears when it is closed by the user.
     */
    public static Dialog showLoadingDialog(Context context, int messageId, boolean cancelable,
                                           DialogInterface.OnCancelListener cancelListener) {
        // The earlier dialog is closed first, so a second call replaces the shown dialog instead
        // of stacking another.
        cancelLoadingDialog();
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(context);
        dialog.setMessage(context.getString(messageId));
        dialog.setCancelable(cancelable);
        // The listener runs only when the dialog is canceled (back or a cancel call), not on the
        // dismiss from cancelLoadingDialog.
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        sLoadingDialog = dialog;
        return dialog;
    }

    /**
     * Closes the loading dialog, if one is shown.
     */
    public static void cancelLoadingDialog() {
        if (sLoadingDialog != null) {
            // Dismiss only while shown; the field is cleared either way, so a dialog the user
            // already closed is forgotten here too.
            if (sLoadingDialog.isShowing()) {
                sLoadingDialog.dismiss();
            }
            sLoadingDialog = null;
        }
    }

    /**
     * Shows a two-button alert; a button whose text is empty is left out.
     */
    public static Dialog showAlertDialog(Context context, String title, String message,
                                         String negativeText, DialogInterface.OnClickListener negativeListener,
                                         String positiveText, DialogInterface.OnClickListener positiveListener) {
        Dialog dialog = createAlertDialog(context, title, message, negativeText, negativeListener,
                positiveText, positiveListener, true, null);
        dialog.show();
        return dialog;
    }

    /**
     * A two-button alert, not yet shown; a button whose text is empty is left out.
     */
    public static Dialog createAlertDialog(Context context, String title, String message,
                                           String negativeText, DialogInterface.OnClickListener negativeListener,
                                           String positiveText, DialogInterface.OnClickListener positiveListener,
                                           boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // TextUtils.isEmpty is true for null too, so a null title, negative or positive text
        // leaves that part out.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        // With cancelable false, back and outside touches do not close the alert, and only a
        // button does; if both button texts are empty as well, nothing in the dialog closes it.
        builder.setCancelable(cancelable);
        builder.setOnCancelListener(cancelListener);
        return builder.create();
    }

    /**
     * Shows an export progress dialog with this title.
     */
    public static HorizontalProgressDialog showHoriProgressDialog(Context context, String title, boolean cancelable,
                                                                  boolean canceledOnTouchOutside,
                                                                  DialogInterface.OnCancelListener cancelListener) {
        // Callers move the returned dialog with setMax and setProgress. Its cancel text only
        // reaches a listener set through setOnCancelClickListener, separate from cancelListener
        // here, which hears back and outside-touch cancels.
        HorizontalProgressDialog dialog = new HorizontalProgressDialog(context, title);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    /**
     * Shows a progress dialog with this message.
     */
    public static ExtProgressDialog showProgressDialog(Context context, int messageId, boolean cancelable,
                                                       boolean canceledOnTouchOutside,
                                                       DialogInterface.OnCancelListener cancelListener) {
        // Same as showHoriProgressDialog, but the title is read from a string resource.
        ExtProgressDialog dialog = new ExtProgressDialog(context, context.getString(messageId));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
