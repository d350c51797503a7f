/*
 * Locates the seven recording-mode views by id and hands them to the base binding. Beyond that,
 * its lifecycle methods only keep the dirty-flag bookkeeping that ViewDataBinding expects. With no
 * variables and no observed fields, setVariable and onFieldChange always answer false, and
 * executeBindings just clears the pending flag.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityRecordingModeBindingImpl extends ActivityRecordingModeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a fixed slot in the array from mapBindings. The constructor reads slot n
        // for the n-th view, so these numbers must match its casts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.custom_options_group, 1);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.iv_icon1, 2);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.iv_icon2, 3);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.iv_icon3, 4);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.iv_icon4, 5);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.iv_vip, 6);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.tv_custom_param, 7);
    }

    public ActivityRecordingModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root in slot 0 plus the seven ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityRecordingModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        ((android.view.View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit. hasPendingBindings stays true from here until the next
                // executeBindings clears it.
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
        boolean variableSet = true;
        // No variable id is accepted, so every call returns false.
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
            // The flags are read and cleared under the lock, but there is nothing to apply, so a
            // pass only resets the pending state.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
