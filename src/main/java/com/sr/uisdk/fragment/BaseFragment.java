/*
 * Helpers that the recorder UI fragments use for short toasts and for dialogs that only their
 * buttons can close. showConfirmDialog builds on showAlertDialog, taking the sure and cancel
 * labels from string resources.
 */
package com.sr.uisdk.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.solnero.androidvideochanger.R;

/**
 * Base of the recorder UI fragments: toasts and the plain dialogs they show.
 */
public abstract class BaseFragment extends Fragment {

    /** The view that onCreateView inflated; $ looks views up in it. */
    protected View rootView;

    /**
     * rootView must be assigned before the first call, or the lookup has no view to search.
     */
    protected View $(int id) {
        return rootView.findViewById(id);
    }

    public void onToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The text is resolved through getString, which needs the fragment attached.
     */
    public void onToast(@StringRes int resId) {
        Toast.makeText(getContext(), getString(resId), Toast.LENGTH_SHORT).show();
    }

    protected AlertDialog showAlertDialog(String message, String positiveText, DialogInterface.OnClickListener positiveListener,
                                          String negativeText, DialogInterface.OnClickListener negativeListener) {
        // setCancelable(false) keeps back presses and outside taps from closing the dialog; a
        // button press closes it.
        return new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .setCancelable(false)
                .show();
    }

    protected AlertDialog showConfirmDialog(@StringRes int messageId, DialogInterface.OnClickListener positiveListener,
                                            DialogInterface.OnClickListener negativeListener) {
        return showAlertDialog(getString(messageId), getString(R.string.sr_sure), positiveListener,
                getString(R.string.sr_cancel), negativeListener);
    }

    /**
     * The dialog is not cancelable, so the caller keeps the returned dialog and must dismiss it
     * itself.
     */
    protected ProgressDialog showProgressDialog(String message) {
        ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
