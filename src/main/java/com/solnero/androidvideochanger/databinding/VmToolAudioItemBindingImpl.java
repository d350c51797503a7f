/*
 * Attaches one click handler to the nine frames of its row. The constructor maps the layout into
 * twelve slots, clears the binding tags and invalidates everything. setClickHandler stores the
 * listener, sets dirty bit 0x1 and requests a rebind. executeBindings then hands the current
 * listener to BindingAdapters.setSingleClick for every frame.
 */
package com.solnero.androidvideochanger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.analytics.BindingAdapters;

import com.solnero.androidvideochanger.R;

public class VmToolAudioItemBindingImpl extends VmToolAudioItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The two id-only rows take slots 10 and 11, after the root at 0 and the tagged frames at
        // 1 to 9.
        sViewsWithIds.put(R.id.ts_1, 10);
        sViewsWithIds.put(R.id.ts_2, 11);
    }

    public VmToolAudioItemBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 12, sIncludes, sViewsWithIds));
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under the same monitor as the setter keeps a handler that is set
        // during the loop below from being lost; it raises a new bit and schedules another pass.
        synchronized (VmToolAudioItemBindingImpl.this) {
            dirtyFlags = VmToolAudioItemBindingImpl.this.mDirtyFlags;
            VmToolAudioItemBindingImpl.this.mDirtyFlags = 0L;
        }
        View.OnClickListener clickHandler = VmToolAudioItemBindingImpl.this.clickHandler;
        // 0x3 joins the handler bit 0x1 and the invalidate-all bit 0x2, so either change
        // reattaches the listener to all nine frames. With flags at 0, nothing is touched.
        if ((dirtyFlags & 0x3L) != 0L) {
            BindingAdapters.setSingleClick(frame4, clickHandler);
            BindingAdapters.setSingleClick(frame2, clickHandler);
            BindingAdapters.setSingleClick(frame1, clickHandler);
            BindingAdapters.setSingleClick(frame8, clickHandler);
            BindingAdapters.setSingleClick(frame9, clickHandler);
            BindingAdapters.setSingleClick(frame6, clickHandler);
            BindingAdapters.setSingleClick(frame5, clickHandler);
            BindingAdapters.setSingleClick(frame3, clickHandler);
            BindingAdapters.setSingleClick(frame7, clickHandler);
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
            // Bit 0x2 alone is enough for executeBindings to rebind every frame.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public void setClickHandler(@Nullable View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the only variable. Other ids return false, and a value that is not a listener
        // throws ClassCastException.
        if (1 == variableId) {
            setClickHandler((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private VmToolAudioItemBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 0, (LinearLayout) objects[0], (LinearLayout) objects[10], (LinearLayout) objects[11], (FrameLayout) objects[4], (FrameLayout) objects[2], (FrameLayout) objects[1], (FrameLayout) objects[8], (FrameLayout) objects[9], (FrameLayout) objects[6], (FrameLayout) objects[5], (FrameLayout) objects[3], (FrameLayout) objects[7]);
        // Clears the binding tags that mapBindings used to find these views; setRootTag then links
        // this binding to the root view.
        this.root.setTag(null);
        this.frame4.setTag(null);
        this.frame2.setTag(null);
        this.frame1.setTag(null);
        this.frame8.setTag(null);
        this.frame9.setTag(null);
        this.frame6.setTag(null);
        this.frame5.setTag(null);
        this.frame3.setTag(null);
        this.frame7.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
