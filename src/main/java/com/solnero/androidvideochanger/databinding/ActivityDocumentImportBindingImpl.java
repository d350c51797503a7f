/*
 * Builds ActivityDocumentImportBinding by looking up 22 views by id and passing them to the base
 * constructor. The screen has no variables or observed data: setVariable stores nothing,
 * onFieldChange has no cases, and executeBindings only clears the dirty flag. Construction ends
 * with invalidateAll, so one binding pass is scheduled even though it changes no view.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidvideochanger.R;

public class ActivityDocumentImportBindingImpl extends ActivityDocumentImportBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Maps each view id to its slot in the bindings array. Slots run from 1 to 22 with 0
        // reserved for the root, so mapBindings is asked for 23 slots.
        sViewsWithIds.put(R.id.btn_title_bar_back, 1);
        sViewsWithIds.put(R.id.btn_title_bar_online_service, 2);
        sViewsWithIds.put(R.id.layout_bottom, 3);
        sViewsWithIds.put(R.id.btn_load_file, 4);
        sViewsWithIds.put(R.id.scroll_view, 5);
        sViewsWithIds.put(R.id.layout_support_tips, 6);
        sViewsWithIds.put(R.id.iv_support_tips_1, 7);
        sViewsWithIds.put(R.id.tv_support_tips_1, 8);
        sViewsWithIds.put(R.id.iv_support_tips_2, 9);
        sViewsWithIds.put(R.id.tv_support_tips_2, 10);
        sViewsWithIds.put(R.id.tv_document_tip, 11);
        sViewsWithIds.put(R.id.v_divider, 12);
        sViewsWithIds.put(R.id.tv_question_title, 13);
        sViewsWithIds.put(R.id.tv_question_label_1, 14);
        sViewsWithIds.put(R.id.tv_question_1, 15);
        sViewsWithIds.put(R.id.iv_question_1, 16);
        sViewsWithIds.put(R.id.tv_question_label_2, 17);
        sViewsWithIds.put(R.id.tv_question_2, 18);
        sViewsWithIds.put(R.id.iv_question_2, 19);
        sViewsWithIds.put(R.id.tv_question_label_3, 20);
        sViewsWithIds.put(R.id.tv_question_3, 21);
        sViewsWithIds.put(R.id.iv_question_3, 22);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityDocumentImportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityDocumentImportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not slot order. btnLoadFile
        // is slot 4 but comes first, and vDivider, slot 12, comes last. Renumbering sViewsWithIds
        // needs matching index changes here, or a cast fails or a view of the same type ends up in
        // the wrong field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[12]
            );
        // Slot 0 holds the root ConstraintLayout, kept private. Its binding tag is cleared so the
        // tag is free for other use.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root so that DataBindingUtil.getBinding(root) can return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. invalidateAll sets it, executeBindings clears it and
                // hasPendingBindings reads it, all under the same lock.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag is read and cleared under the lock as one step. With no expressions, nothing
        // else follows.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
