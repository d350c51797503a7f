/*
 * Binds activity_create_inscription, whose only bound part is the included title bar. The layout
 * declares no variables, so a rebind only clears the dirty flag.
 */
package com.zaltevio.inscriptionuimodule.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityCreateInscriptionBindingImpl extends ActivityCreateInscriptionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and the view with id include goes to slot 1, which is why mapBindings
        // is given an array size of 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zaltevio.inscriptionuimodule.R.id.include, 1);
    }

    public ActivityCreateInscriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityCreateInscriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Wraps slot 1 with InscriptionTitleBarBinding.bind, or passes null when mapBindings found
        // no such view. The 0 is the count of observed fields.
        super(bindingComponent, root, 0
            , bindings[1] != null ? com.zaltevio.inscriptionuimodule.databinding.InscriptionTitleBarBinding.bind((android.view.View) bindings[1]) : null
            );
        ((android.view.View) bindings[0]).setTag(null);
        // Once the root's plain tag, which held the layout tag the mapper checked, has been
        // cleared, the root is tagged with this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One flag bit is enough, since it only marks that a full rebind is pending.
                mDirtyFlags = 0x1L;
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
        // Reports false for every id, because this layout has no variables to accept.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared under the lock, so an invalidateAll on another thread is not lost
            // between the two steps.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 0x1, and
     * executeBindings clears it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
