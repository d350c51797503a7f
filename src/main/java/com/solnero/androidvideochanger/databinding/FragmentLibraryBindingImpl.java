/*
 * Builds the library binding from an inflated FrameLayout root. The static table assigns each of
 * the 21 ids a slot from 1 to 21, and mapBindings fills a 22-slot array with the root at slot 0.
 * The private constructor casts each slot to its view type and passes them to the base class in
 * table order. With no variables, the only state is a dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package com.solnero.androidvideochanger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import com.telrolin.frame.widget.ClearEditTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

public class FragmentLibraryBindingImpl extends FragmentLibraryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.csl_search, 1);
        sViewsWithIds.put(R.id.ctl_delete_choose, 2);
        sViewsWithIds.put(R.id.fl_indicator_container, 3);
        sViewsWithIds.put(R.id.indicator_view, 4);
        sViewsWithIds.put(R.id.fl_type_one, 5);
        sViewsWithIds.put(R.id.tv_type_one, 6);
        sViewsWithIds.put(R.id.fl_type_two, 7);
        sViewsWithIds.put(R.id.tv_type_two, 8);
        sViewsWithIds.put(R.id.img_search, 9);
        sViewsWithIds.put(R.id.img_sort, 10);
        sViewsWithIds.put(R.id.iv_vip, 11);
        sViewsWithIds.put(R.id.rg_menu, 12);
        sViewsWithIds.put(R.id.rb_convert, 13);
        sViewsWithIds.put(R.id.rb_draft, 14);
        sViewsWithIds.put(R.id.search_edit_text, 15);
        sViewsWithIds.put(R.id.tvCancel, 16);
        sViewsWithIds.put(R.id.space_status_bar, 17);
        sViewsWithIds.put(R.id.tv_delete_cancel, 18);
        sViewsWithIds.put(R.id.tv_delete_sure, 19);
        sViewsWithIds.put(R.id.tvTitle, 20);
        // Slot numbers here must match the indices the constructor reads; for example, view_pager
        // goes to slot 21, is read as bindings[21] and is cast to ViewPager.
        sViewsWithIds.put(R.id.view_pager, 21);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentLibraryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is root slot 0 plus 21 id slots; the length must exceed the highest slot in the
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentLibraryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's actual class in the layout; if the XML changes a view
        // type, construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[2]
            , (FrameLayout) bindings[3]
            , (View) bindings[4]
            , (FrameLayout) bindings[5]
            , (TextView) bindings[6]
            , (FrameLayout) bindings[7]
            , (TextView) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[10]
            , (ImageView) bindings[11]
            , (RadioGroup) bindings[12]
            , (RadioButton) bindings[13]
            , (RadioButton) bindings[14]
            , (ClearEditTextView) bindings[15]
            , (TextView) bindings[16]
            , (View) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (ViewPager) bindings[21]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's tag is reset to null once the views are mapped.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can return it from that view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR; with only one flag defined, any pending state
                // collapses to 0x1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings, since only
            // invalidateAll ever sets a bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variable id is recognised, so every call returns false.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing happen under one lock, so a flag set by another thread either
            // lands before and is consumed here or lands after and stays pending.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
