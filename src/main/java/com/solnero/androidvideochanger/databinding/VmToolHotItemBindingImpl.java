/*
 * Binds the vm_tool_hot_item layout: thirteen views fill slots 1 to 13 behind the root, and one
 * click handler variable is pushed onto the eleven frames whenever it or the whole binding is
 * marked dirty. The two images receive no listener.
 */
package com.solnero.androidvideochanger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class VmToolHotItemBindingImpl extends VmToolHotItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public VmToolHotItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: the root plus the thirteen views passed to the superclass in slot order,
        // frame1 to frame4, image1, image2, then frame5 to frame11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private VmToolHotItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (FrameLayout) bindings[2]
            , (FrameLayout) bindings[3]
            , (FrameLayout) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (FrameLayout) bindings[7]
            , (FrameLayout) bindings[8]
            , (FrameLayout) bindings[9]
            , (FrameLayout) bindings[10]
            , (FrameLayout) bindings[11]
            , (FrameLayout) bindings[12]
            , (FrameLayout) bindings[13]
            );
        ((View) bindings[0]).setTag(null);
        this.frame1.setTag(null);
        this.frame2.setTag(null);
        this.frame3.setTag(null);
        this.frame4.setTag(null);
        this.image1.setTag(null);
        this.image2.setTag(null);
        this.frame5.setTag(null);
        this.frame6.setTag(null);
        this.frame7.setTag(null);
        this.frame8.setTag(null);
        this.frame9.setTag(null);
        this.frame10.setTag(null);
        this.frame11.setTag(null);
        // Records this binding on the root so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate bit; it falls inside the 0x3 mask in executeBindings, so
                // the next pass re-applies the handler.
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
        // Id 1 is the click handler; a value of another type throws ClassCastException from the
        // cast, and any other id returns false.
        if (1 == variableId) {
            setClickHandler((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable View.OnClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property callbacks that variable 1 changed before the rebind is
        // scheduled.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copied once so all eleven frames get the same listener in this pass.
        View.OnClickListener clickHandler = this.clickHandler;

        // 0x3 covers both bits: for example after setClickHandler(h) the flags are 0x1, 0x1 & 0x3
        // is non-zero, and all eleven frames get h; with no bit set nothing is touched. A null
        // handler is applied as null too.
        if ((dirtyFlags & 0x3L) != 0) {
            this.frame1.setOnClickListener(clickHandler);
            this.frame2.setOnClickListener(clickHandler);
            this.frame3.setOnClickListener(clickHandler);
            this.frame4.setOnClickListener(clickHandler);
            this.frame5.setOnClickListener(clickHandler);
            this.frame6.setOnClickListener(clickHandler);
            this.frame7.setOnClickListener(clickHandler);
            this.frame8.setOnClickListener(clickHandler);
            this.frame9.setOnClickListener(clickHandler);
            this.frame10.setOnClickListener(clickHandler);
            this.frame11.setOnClickListener(clickHandler);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
