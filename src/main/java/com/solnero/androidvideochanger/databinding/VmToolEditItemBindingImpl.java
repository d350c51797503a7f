/*
 * Attaches one click handler to the eleven frames of its row and keeps the root layout in a
 * private field. The constructor maps the layout, clears the binding tags and calls invalidateAll.
 * setClickHandler stores the listener, raises bit 0x1 and requests a rebind; executeBindings then
 * passes the current listener to BindingAdapters.setSingleClick for every frame. The setter and
 * the pass share the object's monitor for the flags.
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

public class VmToolEditItemBindingImpl extends VmToolEditItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set at construction; the constructor's call to invalidateAll replaces them with
     * 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout root;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The id-only rows fill slots 12 to 14, after the tagged frames at 1 to 11.
        sViewsWithIds.put(R.id.ts_1, 12);
        sViewsWithIds.put(R.id.ts_2, 13);
        sViewsWithIds.put(R.id.ts_6, 14);
    }

    public VmToolEditItemBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // 15 slots in all: root at 0, frames at 1 to 11, ts_1, ts_2 and ts_6 at 12 to 14.
        this(component, view, ViewDataBinding.mapBindings(component, view, 15, sIncludes, sViewsWithIds));
    }

    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and zeroed under the monitor that setClickHandler also locks, so a
        // handler set while the frames are being updated leaves a new bit for the next pass.
        synchronized (VmToolEditItemBindingImpl.this) {
            dirtyFlags = VmToolEditItemBindingImpl.this.mDirtyFlags;
            VmToolEditItemBindingImpl.this.mDirtyFlags = 0L;
        }
        View.OnClickListener clickHandler = VmToolEditItemBindingImpl.this.clickHandler;
        // 0x3 joins the handler bit 0x1 and the invalidate-all bit 0x2. After setClickHandler
        // alone, 0x1 & 0x3 = 1, so every frame gets the new listener; with flags at 0, nothing
        // runs.
        if ((dirtyFlags & 0x3L) != 0L) {
            BindingAdapters.setSingleClick(frame4, clickHandler);
            BindingAdapters.setSingleClick(frame2, clickHandler);
            BindingAdapters.setSingleClick(frame3, clickHandler);
            BindingAdapters.setSingleClick(frame6, clickHandler);
            BindingAdapters.setSingleClick(frame8, clickHandler);
            BindingAdapters.setSingleClick(frame5, clickHandler);
            BindingAdapters.setSingleClick(frame7, clickHandler);
            BindingAdapters.setSingleClick(frame1, clickHandler);
            BindingAdapters.setSingleClick(frame9, clickHandler);
            BindingAdapters.setSingleClick(frame10, clickHandler);
            BindingAdapters.setSingleClick(frame11, clickHandler);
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
            // Sets only the invalidate-all bit and drops any pending handler bit; 0x2 alone still
            // makes executeBindings rebind all frames.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public void setClickHandler(@Nullable View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 0x1L;
        }
        // Property id 1 matches the id that setVariable routes here.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Other ids return false. A value that is not a View.OnClickListener throws
        // ClassCastException, while null is passed on.
        if (1 == variableId) {
            setClickHandler((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private VmToolEditItemBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 0, (FrameLayout) objects[4], (FrameLayout) objects[2], (FrameLayout) objects[3], (FrameLayout) objects[6], (FrameLayout) objects[8], (FrameLayout) objects[5], (FrameLayout) objects[7], (LinearLayout) objects[12], (LinearLayout) objects[13], (LinearLayout) objects[14], (FrameLayout) objects[1], (FrameLayout) objects[9], (FrameLayout) objects[10], (FrameLayout) objects[11]);
        this.root = (LinearLayout) objects[0];
        // Clears the binding tags on the root and on every frame now that mapBindings has resolved
        // them; setRootTag then links this binding to the root view.
        this.root.setTag(null);
        this.frame4.setTag(null);
        this.frame2.setTag(null);
        this.frame3.setTag(null);
        this.frame6.setTag(null);
        this.frame8.setTag(null);
        this.frame5.setTag(null);
        this.frame7.setTag(null);
        this.frame1.setTag(null);
        this.frame9.setTag(null);
        this.frame10.setTag(null);
        this.frame11.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
