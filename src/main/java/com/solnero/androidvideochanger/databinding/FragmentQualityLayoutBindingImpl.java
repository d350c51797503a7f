/*
 * Binds a quality-settings layout whose seven check boxes and two title texts share one
 * View.OnClickListener. The constructor fills FragmentQualityLayoutBinding from a 16-slot
 * mapBindings array and schedules a pass. setClickListener records the listener, sets bit 0x1 of
 * mDirtyFlags and requests a rebind. executeBindings takes and clears the flags under the lock,
 * then attaches the listener to all nine views if bit 0x1 or 0x2 was set.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidvideochanger.R;

public class FragmentQualityLayoutBindingImpl extends FragmentQualityLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 10 to 15 hold views with no binding expression; slot 0 is the root and slots 1 to
        // 9 are the clickable views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rel_channel, 10);
        sViewsWithIds.put(R.id.tv_channel_name, 11);
        sViewsWithIds.put(R.id.rel_sampling_rate, 12);
        sViewsWithIds.put(R.id.tv_sampling_rate_name, 13);
        sViewsWithIds.put(R.id.rel_bit_rate, 14);
        sViewsWithIds.put(R.id.tv_bit_rate_name, 15);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentQualityLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentQualityLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked: the base's fourth parameter, ultraQualityCheck, takes bindings[1]. relBitRate
        // takes bindings[14] because R.id.rel_bit_rate maps to 14.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            );
        // Resets the tags that marked these views for mapBindings.
        this.lowQualityCheck.setTag(null);
        this.midQualityCheck.setTag(null);
        this.highQualityCheck.setTag(null);
        this.ultraQualityCheck.setTag(null);
        this.sampleRateCheck1.setTag(null);
        this.sampleRateCheck2.setTag(null);
        this.bitRateCheck.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText1.setTag(null);
        this.titleText2.setTag(null);
        setRootTag(root);
        // mDirtyFlags still holds all ones here. invalidateAll narrows it to 0x2, and the first
        // pass binds the listener, which is null until one is set.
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
        // Variable id 1 is the one this layout takes. For any other id nothing changes, and false
        // tells the caller the variable was not handled.
        if (1 == variableId) {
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
            // The OR keeps a pending 0x2, so a rebind requested by invalidateAll is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so nothing here ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and reset happen together under the lock, so a setter that runs mid-pass leaves its
        // bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;

        // With a null listener, this removes the click listener from every check box and both
        // titles.
        if ((dirtyFlags & 0x3L) != 0) {
            this.lowQualityCheck.setOnClickListener(clickListener);
            this.midQualityCheck.setOnClickListener(clickListener);
            this.highQualityCheck.setOnClickListener(clickListener);
            this.ultraQualityCheck.setOnClickListener(clickListener);
            this.sampleRateCheck1.setOnClickListener(clickListener);
            this.sampleRateCheck2.setOnClickListener(clickListener);
            this.bitRateCheck.setOnClickListener(clickListener);
            this.titleText1.setOnClickListener(clickListener);
            this.titleText2.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
