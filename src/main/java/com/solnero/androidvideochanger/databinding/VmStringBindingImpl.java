/*
 * Shows a string variable in titleView. setText stores the value, raises a dirty bit under the
 * object lock and requests a rebind. executeBindings later reads and clears the bits, and writes
 * the text only when the text bit or the invalidate-all bit is set.
 */
package com.solnero.androidvideochanger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solnero.androidvideochanger.R;

public class VmStringBindingImpl extends VmStringBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The constructor's invalidateAll call replaces this all-bits value with 4, the invalidate-all
     * bit.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout root;

    static {
        sIncludes = null;
        // The id-only views take slots 2 and 3 of the four slots that mapBindings fills; slot 0 is
        // the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cbText, 2);
        sViewsWithIds.put(R.id.tvScreen, 3);
    }

    public VmStringBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, sIncludes, sViewsWithIds));
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags under the setters' lock means a setText that runs during
        // the write below raises a fresh bit and is not lost.
        synchronized (VmStringBindingImpl.this) {
            dirtyFlags = VmStringBindingImpl.this.mDirtyFlags;
            VmStringBindingImpl.this.mDirtyFlags = 0L;
        }
        java.lang.String text = VmStringBindingImpl.this.text;
        // 0x6 covers the text bit 0x2 and the invalidate-all bit 0x4. After setText alone, 0x2 &
        // 0x6 = 2, so the text is written.
        if ((dirtyFlags & 0x6L) != 0L) {
            TextViewBindingAdapter.setText(titleView, text);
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
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    public void setText(@Nullable String text) {
        this.text = text;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 4 goes to setChecked and id 3 to setText. Any other id returns false, and a value of
        // the wrong type throws ClassCastException.
        if (4 == variableId) {
            setChecked((Boolean) variable);
        } else {
            if (3 != variableId) {
                return false;
            }
            setText((String) variable);
        }
        return true;
    }

    private VmStringBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 0, (CheckBox) objects[2], (TextView) objects[3], (TextView) objects[1]);
        this.root = (LinearLayout) objects[0];
        this.root.setTag(null);
        this.titleView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void setChecked(@Nullable Boolean checked) {
    }
}
