/*
 * Concrete binding for the crop layout. Five ids map to slots 3–7; slots 0–2 (root, imageView,
 * tvHint) are not in the id table, and mapBindings fills them from their tags. Setting
 * clickListener raises dirty bit 0x1 and requests a rebind. executeBindings then copies and clears
 * the flags under the lock. If either the listener bit or the full-invalidate bit 0x2 is set, it
 * passes the listener to BindingAdapters.setSingleClick for imageView and tvHint.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.BindingAdapters;

import com.solnero.androidvideochanger.R;

public class ActivityImageCropBindingImpl extends ActivityImageCropBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Indexes start at 3 because slots 0–2 are taken by the views located through tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.mCropImageView, 5);
        sViewsWithIds.put(R.id.tv_crop_reminder, 6);
        sViewsWithIds.put(R.id.rv_thumb, 7);
    }

    public ActivityImageCropBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the three tagged slots 0–2 plus the five id-mapped slots 3–7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityImageCropBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 goes straight into rootLayout, so this class needs no separate root field.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (com.jchen.simplecropivew.CropImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Only the views from slots 0–2 get their tags reset, matching the slots filled through
        // tags.
        this.rootLayout.setTag(null);
        this.imageView.setTag(null);
        this.tvHint.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // executeBindings tests the mask 0x3, so this bit alone is enough to re-apply the
                // listener.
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
            // For example, setVariable(1, listener) stores the listener and returns true. Any
            // other id leaves the state untouched and returns false.
            if (1 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // The field is stored before the flag is raised, so the pass that sees the flag reads the
        // new listener.
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers that property 1 changed, then schedules executeBindings.
        notifyPropertyChanged(1);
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
            // The flags are copied and cleared under the lock. A setClickListener that arrives
            // during the pass therefore raises a fresh bit and triggers another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so both views receive the same listener within one pass.
        android.view.View.OnClickListener clickListener = this.clickListener;
        // After the constructor the flags are 0x2, and after setClickListener they include 0x1.
        // Either way the result is nonzero under 0x3 and the listener is applied; flags of 0 skip
        // both calls.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setSingleClick(this.imageView, clickListener);
            BindingAdapters.setSingleClick(this.tvHint, clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
