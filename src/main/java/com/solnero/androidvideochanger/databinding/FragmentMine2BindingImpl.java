/*
 * Builds the Mine tab binding. The id table puts six TextViews in slots 1 to 6, mapBindings fills
 * a 7-slot array with the root at slot 0, and the private constructor forwards the six views to
 * the base class. The root is only cast to View and kept in no field, so any root element type
 * works. With no variables, the dirty flag set by invalidateAll and cleared by executeBindings is
 * the whole state.
 */
package com.solnero.androidvideochanger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentMine2BindingImpl extends FragmentMine2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.mine_user, 1);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.mine_vip, 2);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.mine_customer_service, 3);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.mine_suggestion, 4);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.mine_about_us, 5);
        // The constructor's argument order follows these slots; for example, mine_setting in slot
        // 6 becomes the mineSetting field.
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.mine_setting, 6);
    }

    public FragmentMine2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is root slot 0 plus six id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentMine2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so DataBindingUtil can return it from that view
        // later.
        setRootTag(root);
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
        // No variable is defined, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only zeroing the flag remains; hasPendingBindings reports false from here until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
