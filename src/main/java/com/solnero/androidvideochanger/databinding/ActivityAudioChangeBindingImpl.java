/*
 * Binds one click listener to the five check boxes and two texts of the audio change screen.
 * mapBindings collects 17 views into an array: slot 0 is the root, slots 1 to 7 are the seven
 * clickable views, and slots 8 to 16 come from the id table below. The private constructor casts
 * each slot into the parent's fields. setClickListener and invalidateAll set bits in mDirtyFlags
 * under the instance lock and request a rebind, and executeBindings takes and clears the bits and
 * applies the listener.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

public class ActivityAudioChangeBindingImpl extends ActivityAudioChangeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots for views found by id only; each is passed to the parent, but no listener is ever
        // set on them here.
        sViewsWithIds.put(R.id.layout_title_bar, 8);
        sViewsWithIds.put(R.id.btn_title_bar_back, 9);
        sViewsWithIds.put(R.id.iv_btn_title_bar_back, 10);
        sViewsWithIds.put(R.id.title_bar_text, 11);
        sViewsWithIds.put(R.id.lin_layout, 12);
        sViewsWithIds.put(R.id.ll_audio, 13);
        sViewsWithIds.put(R.id.rv_content, 14);
        sViewsWithIds.put(R.id.rel_quality, 15);
        sViewsWithIds.put(R.id.tv_quality_name, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootConstraintLayout;

    public ActivityAudioChangeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * The parent's parameter order is not slot order: checkBoxOne is slot 5 and checkBoxFive slot
     * 1, imageView is slot 10 (the view with id iv_btn_title_bar_back), and contentList is slot 14
     * (rv_content). Reordering either list wires fields to the wrong views or fails the casts.
     */
    private ActivityAudioChangeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            );
        // Clear the tags mapBindings used to locate these views.
        this.checkBoxOne.setTag(null);
        this.checkBoxTwo.setTag(null);
        this.checkBoxThree.setTag(null);
        this.checkBoxFour.setTag(null);
        this.checkBoxFive.setTag(null);
        this.rootConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootConstraintLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the current listener, null until set, is attached.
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
        // A value of the wrong type for id 1 throws ClassCastException; any other id returns
        // false.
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so field changes never mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // Either bit triggers the update. Example: setClickListener(l) sets 0x1, and 0x1 & 0x3 =
        // 1, so l is set on all seven views; if l is null, their listeners are removed.
        if ((dirtyFlags & 0x3L) != 0) {

            this.checkBoxOne.setOnClickListener(clickListener);
            this.checkBoxTwo.setOnClickListener(clickListener);
            this.checkBoxThree.setOnClickListener(clickListener);
            this.checkBoxFour.setOnClickListener(clickListener);
            this.checkBoxFive.setOnClickListener(clickListener);
            this.titleText.setOnClickListener(clickListener);
            this.subtitleText.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
