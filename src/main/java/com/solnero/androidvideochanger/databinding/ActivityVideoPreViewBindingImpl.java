/*
 * Fills the video preview binding and keeps one shared click handler attached to four views. The
 * constructor maps views into slots, clears the tags of the four clickable ones and marks
 * everything dirty. setClickHandler stores the handler, sets bit 0x1 and requests a rebind.
 * executeBindings then snapshots and clears the bits and, when bit 0x1 or 0x2 is set, installs the
 * current handler on the back, home, save and share views.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityVideoPreViewBindingImpl extends ActivityVideoPreViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.tv_report, 1);
        // Only the report label and the player are found by id. Slots 3 to 6 come from the views'
        // binding tags, which the constructor clears afterwards.
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.video_player, 2);
    }

    public ActivityVideoPreViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0 and six children at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityVideoPreViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.solnero.androidvideochanger.videomodel.cutsame.QsVirtualVideoView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        ((android.view.View) bindings[0]).setTag(null);
        this.ivBack.setTag(null);
        this.ivBackHome.setTag(null);
        this.tvSave.setTag(null);
        this.tvShare.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces the first pass to install the handler, even if it is still null.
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
        // 17 is the id for clickHandler, matching notifyPropertyChanged below; other ids return
        // false.
        if (17 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickHandler(@Nullable android.view.View.OnClickListener clickHandler) {
        this.mClickHandler = clickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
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
            // Taking and zeroing the bits in one locked step means a handler set after this point
            // re-marks the binding and is applied by a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickHandler = mClickHandler;
        if ((dirtyFlags & 0x3L) != 0) {
            // The same listener instance goes to all four views; a null handler removes their
            // listeners.
            this.ivBack.setOnClickListener(clickHandler);
            this.ivBackHome.setOnClickListener(clickHandler);
            this.tvSave.setOnClickListener(clickHandler);
            this.tvShare.setOnClickListener(clickHandler);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
