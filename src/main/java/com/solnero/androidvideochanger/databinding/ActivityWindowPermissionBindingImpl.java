/*
 * Wires both TextViews' click listeners to the bound activity's onClickView. setVariable or
 * setActivity stores the activity and sets dirty bit 0x1, invalidateAll sets bit 0x2, and each
 * schedules a rebind. executeBindings copies and clears the flags under the lock and, if either
 * bit was set, installs or clears the listeners.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityWindowPermissionBindingImpl extends ActivityWindowPermissionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ActivityWindowPermissionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityWindowPermissionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        ((android.view.View) bindings[0]).setTag(null);
        // With no id table, both TextViews were found by their layout tags, so those tags are
        // cleared like the root's.
        this.tvClose.setTag(null);
        this.tvOpen.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only id 14 is accepted, the same id setActivity passes to notifyPropertyChanged; any
        // other id returns false and changes nothing.
        if (14 == variableId) {
            setActivity((com.solnero.androidvideochanger.recorde.ui.WindowPermissionActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable com.solnero.androidvideochanger.recorde.ui.WindowPermissionActivity activity) {
        this.mActivity = activity;
        synchronized(this) {
            // OR-ing keeps a pending invalidate bit: invalidateAll then setActivity leaves 0x2 |
            // 0x1 = 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solnero.androidvideochanger.recorde.ui.WindowPermissionActivity activity = mActivity;
        // The mask covers both bits; flags 0x2 from invalidateAll give 0x2 & 0x3 = 2, nonzero, so
        // the listeners are reapplied even when the activity is unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null activity removes the listeners; otherwise both views share one method
            // reference, so onClickView must tell them apart by the View it receives.
            this.tvClose.setOnClickListener(activity == null ? null : activity::onClickView);
            this.tvOpen.setOnClickListener(activity == null ? null : activity::onClickView);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
