/*
 * Wires one click listener to the retry, confirm and cancel buttons of the conversion progress
 * popup, and hands the other progress views to the base class untouched. mapBindings fills a
 * twelve-slot array: slot 0 is the LinearLayout root, slots 1 to 3 are the tagged buttons, and
 * slots 4 to 11 are views looked up by id through sViewsWithIds. Setting the listener marks flag
 * 0x1, notifies id 2 and requests a rebind. executeBindings snapshots and clears the flags under
 * the lock, then reassigns the listener to the three buttons whenever a bit of 0x3 is set.
 */
package com.solnero.androidvideochanger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

public class PopConvertProgressBindingImpl extends PopConvertProgressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers start at 4 because slots 0 to 3 hold the root and the three buttons; the
        // highest slot, 11, is why mapBindings is asked for 12 entries.
        sViewsWithIds.put(R.id.ing_layout, 4);
        sViewsWithIds.put(R.id.vip_text, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
        sViewsWithIds.put(R.id.complete_text, 7);
        sViewsWithIds.put(R.id.progress_text, 8);
        sViewsWithIds.put(R.id.complete_layout, 9);
        sViewsWithIds.put(R.id.state_text, 10);
        sViewsWithIds.put(R.id.button_layout, 11);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public PopConvertProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PopConvertProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4 to 11 feed the first eight constructor parameters and slots 1 to 3 the last
        // three, following the base constructor's order rather than slot order.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
            , (ProgressBar) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[10]
            , (LinearLayout) bindings[11]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root and the three buttons have their tags reset; the eight id-mapped views are
        // not touched here.
        this.mboundView0.setTag(null);
        this.retryButton.setTag(null);
        this.confirmButton.setTag(null);
        this.cancelButton.setTag(null);
        setRootTag(root);
        // Forces the first scheduled pass, which gives the buttons the current listener, or null
        // if none was set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only id 2 is accepted, and its value must be a View.OnClickListener or the cast throws;
        // every other id yields false.
        if (2 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // OR merges with any pending bits: 0x2 from the constructor plus this gives 0x3, and
            // 0x3 & 0x3 is nonzero, so the pass applies the listener.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of id 2 immediately; the buttons themselves are updated later, when
        // the requested pass runs.
        notifyPropertyChanged(2);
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
            // Zeroing inside the lock lets a concurrent setClickListener set 0x1 again, so its
            // change gets its own pass rather than being cleared with this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the flags are taken, so a listener stored just before this line is applied
        // now, and its flag also triggers one more pass later.
        View.OnClickListener clickListener = mClickListener;

        // A null listener is passed through as it is, which removes click handling from the three
        // buttons.
        if ((dirtyFlags & 0x3L) != 0) {
            this.retryButton.setOnClickListener(clickListener);
            this.confirmButton.setOnClickListener(clickListener);
            this.cancelButton.setOnClickListener(clickListener);
        }
    }
    /**
     * All bits stay set until the constructor's invalidateAll replaces the value with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
