/*
 * Fills the five ID-marked views of the format dialog into the base class fields and runs the
 * binding lifecycle for a layout with no variables. sViewsWithIds gives each view ID its slot in
 * the array that mapBindings returns, and the constructor casts slots 1 to 5 into the fields.
 * Nothing is bound, so setVariable rejects every id and executeBindings only clears the dirty
 * flags. invalidateAll still sets bit 0x1, so hasPendingBindings reports true until a pass runs.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DialogFormatLayoutBindingImpl extends DialogFormatLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the casts in the constructor: slot 0 is the root, and
        // video_recycler at slot 1 becomes videoRecycler, for example.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.video_recycler, 1);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.codec_recycler, 2);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.view, 3);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.tv_codec, 4);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.tv_name, 5);
    }

    public DialogFormatLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogFormatLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        ((android.view.View) bindings[0]).setTag(null);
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
        boolean variableSet = true;
        // This layout has no variables, so every id is reported as not set.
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
            // Clearing the flags is the pass's only effect, since no view is driven by a variable.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
