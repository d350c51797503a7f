/*
 * Connects the m3u8 settings layout to its binding fields. sViewsWithIds gives each view with an
 * id a slot, mapBindings fills a 23-slot array from the inflated root, and the private constructor
 * passes slots 0-22 to the parent class in slot order. The layout has no variables and no observed
 * fields, so the dirty flags only record that a rebind is pending and executeBindings writes
 * nothing to views.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityM3u8settingBindingImpl extends ActivityM3u8settingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No layouts are resolved through an include table; every view here is found by its id.
        sIncludes = null;
        // Keys are view ids and values are slot numbers in the bindings array. Slot 0 holds the
        // root view, which is not listed, so numbering starts at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.ctl_content, 1);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.et_first, 2);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.et_second, 3);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.tv_first, 4);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.et_third, 5);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.ifv_back, 6);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.ifv_setting, 7);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.iv_first, 8);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.iv_second, 9);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.iv_third, 10);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.iv_fourth, 11);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.tv_first_tip, 12);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.tv_label_first, 13);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.tv_label_second, 14);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.tv_second_tip, 15);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.tv_label_third, 16);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.tv_label_fourth, 17);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.tv_third_tip, 18);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.tv_label_fifth, 19);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.tv_setting, 20);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.tv_setting_tip, 21);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.tv_title, 22);
    }

    public ActivityM3u8settingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is one more than the highest slot number, so the array holds the root plus the 22
        // listed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityM3u8settingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched. Each cast must match the view's class in
        // the layout, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[6]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            );
        ((android.view.View) bindings[0]).setTag(null);
        // The root's tag is cleared first; setRootTag then stores this binding on the root view so
        // it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because 0x1 is the only flag this class sets.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs and clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The layout declares no variables, so every id is rejected with false.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared in one locked step, so a change made afterwards sets them
            // again and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * The all-ones start value is overwritten by invalidateAll in the constructor, which runs
     * after field initializers.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
