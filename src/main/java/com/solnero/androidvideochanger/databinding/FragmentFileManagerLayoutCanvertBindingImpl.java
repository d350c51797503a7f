/*
 * Concrete binding for the file-manager layout: it finds the four id'd views, stores them in an
 * array and passes them to the abstract parent's fields. The layout has no variables, so
 * setVariable accepts nothing and executeBindings only clears the dirty mask. The mask therefore
 * serves only to report pending work through hasPendingBindings.
 */
package com.solnero.androidvideochanger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

public class FragmentFileManagerLayoutCanvertBindingImpl extends FragmentFileManagerLayoutCanvertBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its array slot. Slots 1 to 4 are cast in the private constructor,
        // so the two must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lin_bg, 1);
        sViewsWithIds.put(R.id.tv_path, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.layout_recycler_view_empty, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentFileManagerLayoutCanvertBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 5 is slot 0 for the root plus the four id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentFileManagerLayoutCanvertBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            , (RecyclerView) bindings[3]
            , (LinearLayout) bindings[4]
            );
        // Slot 0 is the root view. setRootTag then stores this binding on it so a later bind on
        // the same view can find it.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit, so any nonzero mask means a pass is pending.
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
        // The layout has no variables, so every id is rejected.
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
            // Reads and clears the mask under the lock. There is nothing to apply, so the pass
            // only empties the pending state.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
