/*
 * Concrete binding for the player settings dialog. The static table maps five view ids to slots 1
 * to 5, mapBindings fills a six-slot array from the root, and the private constructor casts each
 * slot for the superclass. Setting the view model through setViewModel or setVariable marks a
 * dirty bit, notifies listeners and schedules a rebind; executeBindings then reads and clears the
 * flags.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DialogPlayerSetBindingImpl extends DialogPlayerSetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.display_layout, 1);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.main_layout, 2);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.cancel, 3);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.speed_seek, 4);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.switch_looper, 5);
    }

    public DialogPlayerSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 6 is slot 0 for the root plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogPlayerSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.solnero.androidvideochanger.audioconvertabout.view.text.PlayerSpeedView) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[5]
            );
        ((android.view.View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 from setViewModel is replaced by
                // 0x2. Either value is nonzero, so hasPendingBindings still reports true.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 12 is accepted, and it is routed to setViewModel. Any other id leaves
        // the binding untouched and returns false.
        if (12 == variableId) {
            setViewModel((com.solnero.androidvideochanger.audioconvertabout.dialog.PlayerSetDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.solnero.androidvideochanger.audioconvertabout.dialog.PlayerSetDialogViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // The bit is ORed in so that it adds to any bit already pending from invalidateAll
            // rather than replacing it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing the flags while holding the monitor makes the read and reset atomic with
            // setViewModel and invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solnero.androidvideochanger.audioconvertabout.dialog.PlayerSetDialogViewModel viewModel = mViewModel;
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
