/*
 * Maps nine views of the custom-float settings layout into binding slots and passes them to the
 * base class in slot order. With no variables and no observed fields, the remaining methods only
 * track whether the first, empty binding pass has run.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivitySettingCustomFloatBindingImpl extends ActivitySettingCustomFloatBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.iv_choose, 1);
        // The resource id onback fills llBack and select fills tvSelect. Field names follow the
        // base constructor's parameters, not these ids.
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.onback, 2);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.iv_logo_default, 3);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.btn_use, 4);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.btn_delete, 5);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.select, 6);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.recycler_view, 7);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.tv_cust, 8);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.ll_default, 9);
    }

    public ActivitySettingCustomFloatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root in slot 0 and the nine mapped children in 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySettingCustomFloatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            );
        ((android.view.View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the single dirty bit 0x1 and asks the library to schedule the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No variable id is recognised, so the result is always false.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is registered (local field count 0), so no
        // change requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock; with no bindings, the snapshot is not used
            // further.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
