/*
 * Maps twelve id-bearing views of the dialog_cashier_detainment layout into the base class fields.
 * sViewsWithIds ties each id to a slot from 1 to 12, mapBindings fills an array of 13 with the
 * root at 0, and the private constructor casts each slot to its field type. With no variables or
 * observed fields, executeBindings only clears the dirty flag.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DialogCashierDetainmentBindingImpl extends DialogCashierDetainmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number here fixes which bindings index holds that view; the casts below rely
        // on this order, so the two must be changed together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.lin_use, 1);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.ll_countdown, 2);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.tv_des, 3);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.tv_use1, 4);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.tv_hour, 5);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.tv_minute, 6);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.tv_second, 7);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.tv_rule, 8);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.rb_wechat, 9);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.rb_alipay, 10);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.iv_bg, 11);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.iv_leave, 12);
    }

    public DialogCashierDetainmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 equals the root slot plus the twelve entries in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DialogCashierDetainmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A slot whose view is not of the cast type would throw ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            );
        ((android.view.View) bindings[0]).setTag(null);
        // Stores this binding on the root, so it can be fetched from the root view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used; it replaces the initial all-ones value.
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
        // No variables exist, so every id is rejected.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock; there are no views for this pass to update.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
