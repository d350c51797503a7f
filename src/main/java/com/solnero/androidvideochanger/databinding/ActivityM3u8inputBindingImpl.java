/*
 * The concrete binding for that layout. mapBindings fills a 12-slot array, with index 0 holding
 * the root and indices 1–11 filled from the id table, and the constructor passes those views up.
 * No variables or observables are bound, so each rebind pass only clears the dirty flags.
 */
package com.solnero.androidvideochanger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.solnero.androidvideochanger.R;

public class ActivityM3u8inputBindingImpl extends ActivityM3u8inputBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewIdToIndex;

    static {
        // Every indexed child is found by id, and these indices match the casts in the
        // constructor; for example, et_url at index 4 becomes the EditText argument.
        sViewIdToIndex = new SparseIntArray();
        sViewIdToIndex.put(R.id.ifv_back, 1);
        sViewIdToIndex.put(R.id.tv_title, 2);
        sViewIdToIndex.put(R.id.tv_videoCome, 3);
        sViewIdToIndex.put(R.id.et_url, 4);
        sViewIdToIndex.put(R.id.iv_clear, 5);
        sViewIdToIndex.put(R.id.ctl_addFile, 6);
        sViewIdToIndex.put(R.id.iv_addFile, 7);
        sViewIdToIndex.put(R.id.tv_addFile, 8);
        sViewIdToIndex.put(R.id.ctl_recogChanger, 9);
        sViewIdToIndex.put(R.id.iv_regchanger, 10);
        sViewIdToIndex.put(R.id.tv_regchanger, 11);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    /**
     * Starts with all bits set and is reset to 1 by invalidateAll in the constructor; only zero
     * counts as fully bound.
     */
    private long mDirtyFlags = -1;

    public ActivityM3u8inputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12,
                sIncludes, sViewIdToIndex));
    }

    private ActivityM3u8inputBindingImpl(DataBindingComponent bindingComponent,
                                         View root, Object[] bindings) {
        // 0 local fields means no observable slots, which fits onFieldChange returning false for
        // everything.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[6], (ConstraintLayout) bindings[9]
                , (EditText) bindings[4], (ImageFilterView) bindings[1]
                , (ImageView) bindings[7], (ImageView) bindings[5]
                , (ImageView) bindings[10], (TextView) bindings[8]
                , (TextView) bindings[11], (TextView) bindings[2]
                , (TextView) bindings[3]);
        mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        mRootLayout.setTag(null);
        setRootTag(root);
        // hasPendingBindings stays true from here until the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the entire pass, because no view here depends on a variable.
            mDirtyFlags = 0;
        }
    }

}
