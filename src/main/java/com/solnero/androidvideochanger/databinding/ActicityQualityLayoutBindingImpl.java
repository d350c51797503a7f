/*
 * Binds one click listener to the nine clickable views of the quality screen. The public
 * constructor has mapBindings collect 21 views into an array, with slots below 10 taken by the
 * root and the views the layout marks for binding, and slots 10 to 20 taken from the id table
 * below; the private constructor then casts each slot into the parent's fields. setClickListener
 * and invalidateAll set bits in mDirtyFlags and request a rebind, and executeBindings later reads
 * and clears those bits and applies the listener. All flag access is under the instance lock, so
 * an update from a setter is not lost while a bind pass runs.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

public class ActicityQualityLayoutBindingImpl extends ActicityQualityLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_title_bar, 10);
        sViewsWithIds.put(R.id.btn_title_bar_back, 11);
        sViewsWithIds.put(R.id.iv_btn_title_bar_back, 12);
        sViewsWithIds.put(R.id.title_bar_text, 13);
        sViewsWithIds.put(R.id.lin_layout, 14);
        sViewsWithIds.put(R.id.rel_channel, 15);
        sViewsWithIds.put(R.id.tv_channel_name, 16);
        sViewsWithIds.put(R.id.rel_sampling_rate, 17);
        sViewsWithIds.put(R.id.tv_sampling_rate_name, 18);
        sViewsWithIds.put(R.id.rel_bit_rate, 19);
        sViewsWithIds.put(R.id.tv_bit_rate_name, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootConstraintLayout;

    public ActicityQualityLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the slot count: the largest index used, 20, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActicityQualityLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the parent constructor's parameters. For example, btnTitleBarBack
        // takes slot 11 (btn_title_bar_back) and qualityOptionOne takes slot 7.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[18]
            );
        // Clears the tags mapBindings used to locate these views, leaving each tag free for other
        // use.
        this.qualityOptionOne.setTag(null);
        this.qualityOptionTwo.setTag(null);
        this.qualityOptionThree.setTag(null);
        this.qualityOptionFour.setTag(null);
        this.qualityOptionFive.setTag(null);
        this.qualityOptionSix.setTag(null);
        this.qualityOptionSeven.setTag(null);
        this.rootConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootConstraintLayout.setTag(null);
        this.labelText.setTag(null);
        this.hintText.setTag(null);
        // setRootTag links the root view to this binding; invalidateAll then schedules the first
        // bind so the current listener, null until set, is applied.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but bit 1 alone already makes the next executeBindings
                // apply every binding.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only local flags count here, because the layout has no included bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the same id setClickListener reports through notifyPropertyChanged. A value of
        // another type throws ClassCastException, and any other id returns false so the caller can
        // tell the variable is not in this layout.
        if (1 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // Shares the lock with executeBindings so the bit is not lost if a bind is clearing
            // the flags at the same moment.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count passed up is 0), so nothing
        // reaching here ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear in one locked step: a setter that runs after this sets a fresh
            // bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // 0x3 covers both bits. Example: after construction the flags are 0x2, so the first pass
        // attaches the listener; after setClickListener(l) they include 0x1, so l replaces it. A
        // null listener detaches the old one from all nine views.
        if ((dirtyFlags & 0x3L) != 0) {

            this.qualityOptionOne.setOnClickListener(clickListener);
            this.qualityOptionTwo.setOnClickListener(clickListener);
            this.qualityOptionThree.setOnClickListener(clickListener);
            this.qualityOptionFour.setOnClickListener(clickListener);
            this.qualityOptionFive.setOnClickListener(clickListener);
            this.qualityOptionSix.setOnClickListener(clickListener);
            this.qualityOptionSeven.setOnClickListener(clickListener);
            this.labelText.setOnClickListener(clickListener);
            this.hintText.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
