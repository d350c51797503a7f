/*
 * Binds one click listener to all fifteen views of the clarity layout. setClickListener, or
 * setVariable with id 2, stores the listener, sets dirty bit 0x1 and requests a rebind;
 * invalidateAll sets bit 0x2 instead. executeBindings takes and clears the flags under the lock
 * and, if either bit is set, assigns the current listener to every checkbox and label. Views
 * arrive from mapBindings in slots 1 to 15, with the root LinearLayout in slot 0.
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

public class FragmentClarityLayoutBindingImpl extends FragmentClarityLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // This class has no id-to-slot table, so all fifteen child views reach their slots through
        // mapBindings alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentClarityLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the root plus fifteen views, which covers slots 0 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentClarityLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the parent constructor's parameter order: for example, slot 4 becomes
        // optionCheckBox1 and slot 6 becomes displayLabel.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[1]
            , (CheckBox) bindings[2]
            , (CheckBox) bindings[3]
            , (CheckBox) bindings[4]
            , (CheckBox) bindings[5]
            , (TextView) bindings[6]
            , (CheckBox) bindings[7]
            , (CheckBox) bindings[8]
            , (TextView) bindings[9]
            , (CheckBox) bindings[10]
            , (CheckBox) bindings[11]
            , (TextView) bindings[12]
            , (CheckBox) bindings[13]
            , (TextView) bindings[14]
            , (CheckBox) bindings[15]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Each captured view has its tag cleared, as the root's was just above.
        this.optionCheckBox3.setTag(null);
        this.optionCheckBox4.setTag(null);
        this.optionCheckBox2.setTag(null);
        this.optionCheckBox1.setTag(null);
        this.optionCheckBox8.setTag(null);
        this.displayLabel.setTag(null);
        this.optionCheckBox7.setTag(null);
        this.optionCheckBox6.setTag(null);
        this.resolutionLabel.setTag(null);
        this.optionCheckBox5.setTag(null);
        this.optionCheckBox9.setTag(null);
        this.rateLabel.setTag(null);
        this.optionCheckBox11.setTag(null);
        this.frameLabel.setTag(null);
        this.optionCheckBox10.setTag(null);
        setRootTag(root);
        // Runs after all views are captured, so the first rebind sets the listener on all fifteen
        // views, even if the listener is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is a different bit from the listener bit 0x1L, but executeBindings tests
                // both through the mask 0x3L, so either one triggers the binding.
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
        // 2 is the listener's variable id, the same value setClickListener passes to
        // notifyPropertyChanged. Any other id returns false and changes nothing.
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
        // The field is stored before the flag is raised, so the rebind the flag triggers reads the
        // new value.
        this.mClickListener = ClickListener;
        synchronized(this) {
            // OR keeps any pending 0x2L bit from invalidateAll instead of overwriting it.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 2 are notified here, but the views receive the listener only when
        // executeBindings runs.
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
            // Snapshot and reset happen under the same lock as setClickListener. A listener set
            // after this point re-raises the flag and requests another pass, so the change is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once, so all fifteen views get the same listener even if it changes
        // during the loop.
        View.OnClickListener clickListener = mClickListener;

        // Example: after setClickListener alone the flags are 0x1, and 0x1 & 0x3 = 0x1, so the
        // listener is applied. After invalidateAll, 0x2 & 0x3 = 0x2, so it is also applied. Flags
        // of 0 skip the block. A null listener is assigned like any other, replacing whatever the
        // views held before.
        if ((dirtyFlags & 0x3L) != 0) {
            this.optionCheckBox3.setOnClickListener(clickListener);
            this.optionCheckBox4.setOnClickListener(clickListener);
            this.optionCheckBox2.setOnClickListener(clickListener);
            this.optionCheckBox1.setOnClickListener(clickListener);
            this.optionCheckBox8.setOnClickListener(clickListener);
            this.displayLabel.setOnClickListener(clickListener);
            this.optionCheckBox7.setOnClickListener(clickListener);
            this.optionCheckBox6.setOnClickListener(clickListener);
            this.resolutionLabel.setOnClickListener(clickListener);
            this.optionCheckBox5.setOnClickListener(clickListener);
            this.optionCheckBox9.setOnClickListener(clickListener);
            this.rateLabel.setOnClickListener(clickListener);
            this.optionCheckBox11.setOnClickListener(clickListener);
            this.frameLabel.setOnClickListener(clickListener);
            this.optionCheckBox10.setOnClickListener(clickListener);
        }
    }
    /**
     * All bits are set initially, which includes both bits tested by the 0x3L mask.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
