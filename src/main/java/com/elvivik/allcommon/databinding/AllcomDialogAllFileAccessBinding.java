/*
 * Binds the all-file-access dialog layout to typed fields. The inflate overloads inflate the
 * layout without attaching it, optionally add it to a parent, and then hand the root to bind. bind
 * looks up the cancel, confirm and content text views by ID and builds the binding only when all
 * three exist. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.elvivik.allcommon.databinding;

import com.solnero.androidvideochanger.R;

import androidx.viewbinding.ViewBindings;

public final class AllcomDialogAllFileAccessBinding implements androidx.viewbinding.ViewBinding {

    @androidx.annotation.NonNull
     public final androidx.appcompat.widget.AppCompatTextView tvCancel;
    @androidx.annotation.NonNull
     public final androidx.appcompat.widget.AppCompatTextView tvConfirm;
    @androidx.annotation.NonNull
     public final androidx.appcompat.widget.AppCompatTextView tvContent;
    @androidx.annotation.NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat rootView;

    private AllcomDialogAllFileAccessBinding(@androidx.annotation.NonNull androidx.appcompat.widget.LinearLayoutCompat rootView, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView tvCancel, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView tvConfirm, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView tvContent) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static AllcomDialogAllFileAccessBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static AllcomDialogAllFileAccessBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and then added by hand, so the returned root is
        // the inflated view itself. Calling with attachToParent true and a null parent throws a
        // NullPointerException at addView.
        android.view.View root = inflater.inflate(R.layout.allcom_dialog_all_file_access, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static AllcomDialogAllFileAccessBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so breaking out of the labeled block
        // leaves id holding the view that was missing. For example, if tv_cancel is found but
        // tv_confirm is not, the exception names tv_confirm.
        missingId: {
            id = R.id.tv_cancel;
            androidx.appcompat.widget.AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            androidx.appcompat.widget.AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tvContent;
            androidx.appcompat.widget.AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // The root must be a LinearLayoutCompat. Any other root type fails here with a
            // ClassCastException instead of the missing-view error.
            return new AllcomDialogAllFileAccessBinding((androidx.appcompat.widget.LinearLayoutCompat) rootView, tvCancel,
                    tvConfirm, tvContent);
        }
        // getResourceName turns the numeric ID into its resource name, so the exception message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
