package com.pelvovik.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.pelvovik.R;
import com.pelvovik.ui.dialog.DubbingDialog;
import com.pelvovik.ui.dialog.LoadingDialog;

/**
 * The editor's alert, loading and short notice dialogs.
 */
public class SysAlertDialog {

    private static Dialog sLoadingDialog;

    /**
     * Shows the one loading dialog with this message (none if null), replacing any shown before.
     */
    public static Dialog showLoadingDialog(Context context, String message) {
        cancelLoadingDialog();
        LoadingDialog dialog = new LoadingDialog(context);
        if (message != null) {
            dialog.setText(message);
        }
        dialog.show();
        sLoadingDialog = dialog;
        return dialog;
    }

    /**
     * Closes the loading dialog, if one is shown.
     */
    public static void cancelLoadingDialog() {
        if (sLoadingDialog != null) {
            if (sLoadingDialog.isShowing()) {
                sLoadingDialog.dismiss();
            }
            sLoadingDialog = null;
        }
    }

    /**
     * A two-button alert, not yet shown. Each button takes the given text color; a button whose
     * text is empty is left out.
     */
    public static Dialog createAlertDialog(Context context, String title, String message,
                                           String negativeText, int negativeColorId,
                                           DialogInterface.OnClickListener negativeListener,
                                           String positiveText, int positiveColorId,
                                           DialogInterface.OnClickListener positiveListener,
                                           boolean cancelable,
                                           DialogInterface.OnCancelListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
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
        builder.setCancelable(cancelable);
        builder.setOnCancelListener(cancelListener);
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(d -> {
            Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (negative != null) {
                negative.setTextColor(ContextCompat.getColor(context, negativeColorId));
            }
            Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positive != null) {
                positive.setTextColor(ContextCompat.getColor(context, positiveColorId));
            }
        });
        return dialog;
    }

    /**
     * The voice-over dialog (add, or replace the existing one), not yet shown.
     */
    public static Dialog createAlertDialog(Context context, DialogInterface.OnClickListener positiveListener,
                                           DialogInterface.OnClickListener negativeListener) {
        return new DubbingDialog(context, positiveListener, negativeListener);
    }

    /**
     * A loading dialog showing this drawable, not yet shown.
     */
    public static Dialog createAlertDialog(Context context, int drawableId) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Loading);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(drawableId);
        dialog.setContentView(imageView);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Shows a message with a positive and a negative button, both texts from resources.
     */
    public static Dialog showAlertDialog(Context context, int messageId, int positiveId,
                                         DialogInterface.OnClickListener positiveListener,
                                         int negativeId,
                                         DialogInterface.OnClickListener negativeListener) {
        return showAlertDialog(context, context.getString(messageId), context.getString(positiveId),
                positiveListener, context.getString(negativeId), negativeListener);
    }

    /**
     * Shows a message with a positive and a negative button; a button whose text is empty is left
     * out.
     */
    public static Dialog showAlertDialog(Context context, String message, String positiveText,
                                         DialogInterface.OnClickListener positiveListener,
                                         String negativeText,
                                         DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * A short notice that hides by itself; the ids are string resources, 0 for none.
     */
    public static void showAutoHideDialog(Context context, int titleId, int messageId, int duration) {
        showAutoHideDialog(context, titleId == 0 ? null : context.getString(titleId),
                messageId == 0 ? null : context.getString(messageId), duration);
    }

    /**
     * A short notice that hides by itself: the title (if any) above the message. The duration is
     * a Toast length (Toast.LENGTH_SHORT or Toast.LENGTH_LONG).
     */
    public static void showAutoHideDialog(Context context, String title, String message, int duration) {
        String text = TextUtils.isEmpty(title) ? message
                : TextUtils.isEmpty(message) ? title : title + "\n" + message;
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, duration).show();
        }
    }
}
