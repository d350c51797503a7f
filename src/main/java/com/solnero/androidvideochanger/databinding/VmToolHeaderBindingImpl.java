/*
 * Binds a layout whose only mapped view is its root and which has no id-only views, so mapBindings
 * fills one slot. executeBindings only clears the dirty flags, which makes hasPendingBindings
 * return false once a pass has run.
 */
package com.solnero.androidvideochanger.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class VmToolHeaderBindingImpl extends VmToolHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public VmToolHeaderBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, sIncludes, sViewsWithIds));
    }

    protected void executeBindings() {
        synchronized (VmToolHeaderBindingImpl.this) {
            VmToolHeaderBindingImpl.this.mDirtyFlags = 0L;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks everything invalid; the requested rebind only clears it again.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public void setClickHandler(@Nullable View.OnClickListener clickHandler) {
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is accepted and routed to setClickHandler, which stores nothing here. Other ids
        // return false, and a value that is not a listener throws ClassCastException.
        if (1 == variableId) {
            setClickHandler((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private VmToolHeaderBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 0, (ConstraintLayout) objects[0]);
        // Clears the root's binding tag before setRootTag links this binding to it; invalidateAll
        // then schedules the first pass.
        this.root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
