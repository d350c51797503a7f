/*
 * Connects a window-permission layout to a WindowPermissionActivity so that its two views, a
 * TextView and an ImageView, send their clicks to that activity's onClickView. The constructor
 * finds the views, clears their lookup tags and forces a full bind. setWindowPermissionActivity
 * stores the activity, sets a dirty bit and requests a rebind. executeBindings later takes and
 * clears the bits under the lock and reattaches both listeners. All of these methods share
 * mDirtyFlags, and they guard it by synchronizing on the binding itself.
 */
package com.zaltevio.inscriptionuimodule.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityInscriWindowPermissionBindingImpl extends ActivityInscriWindowPermissionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ActivityInscriWindowPermissionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // With no id table, the views at slots 1 and 2 are found only through the binding tags the
        // layout puts on them; slot 0 is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityInscriWindowPermissionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        ((android.view.View) bindings[0]).setTag(null);
        this.tvOpen.setTag(null);
        this.ivClose.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones start value drops to the full-refresh
                // bit 0x2. Since 0x2 & 0x3 is nonzero, the first pass binds both listeners.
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
        // Only id 14 is accepted. Any other id leaves the binding unchanged and returns false, and
        // a value of the wrong type makes the cast throw.
        if (14 == variableId) {
            setWindowPermissionActivity((com.zaltevio.inscriptionuimodule.activity.WindowPermissionActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setWindowPermissionActivity(@Nullable com.zaltevio.inscriptionuimodule.activity.WindowPermissionActivity windowPermissionActivity) {
        this.mWindowPermissionActivity = windowPermissionActivity;
        synchronized(this) {
            // Bit 0x1 marks the activity as changed. ORing it keeps a pending 0x2 refresh from
            // being lost.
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
        com.zaltevio.inscriptionuimodule.activity.WindowPermissionActivity windowPermissionActivity = mWindowPermissionActivity;
        // Example: after only setWindowPermissionActivity, dirtyFlags is 0x1, and 0x1 & 0x3 is 1,
        // so both listeners are rebuilt. A null activity removes click handling from both views.
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvOpen.setOnClickListener(windowPermissionActivity == null ? null : windowPermissionActivity::onClickView);
            this.ivClose.setOnClickListener(windowPermissionActivity == null ? null : windowPermissionActivity::onClickView);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
