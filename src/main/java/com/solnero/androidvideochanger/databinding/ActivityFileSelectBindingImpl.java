/*
 * Concrete binding for the file-select layout. A static table maps nineteen view ids to slots 1–19
 * of a 20-element array, with slot 0 the root ConstraintLayout. The public constructor has
 * ViewDataBinding.mapBindings fill that array from the inflated tree, then the private constructor
 * casts each slot into the base class. The dirty-flag cycle runs as usual: invalidateAll sets a
 * bit, requestRebind schedules executeBindings, and executeBindings clears the bit. No step in the
 * cycle writes anything to a view.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidvideochanger.R;

public class ActivityFileSelectBindingImpl extends ActivityFileSelectBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        // No included layouts, so mapBindings gets null for them.
        sIncludes = null;

        // Keys are view resource ids and values are indexes into the bindings array. Every index
        // must stay below the array size 20 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_title_bar, 1);
        sViewsWithIds.put(R.id.btn_title_bar_back, 2);
        sViewsWithIds.put(R.id.iv_btn_title_bar_back, 3);
        sViewsWithIds.put(R.id.title_bar_text, 4);
        sViewsWithIds.put(R.id.lin_layout, 5);
        sViewsWithIds.put(R.id.btn_title_bar_right2, 6);
        sViewsWithIds.put(R.id.iv_title_bar_right2, 7);
        sViewsWithIds.put(R.id.layout_scan_status, 8);
        sViewsWithIds.put(R.id.tv_local, 9);
        sViewsWithIds.put(R.id.search_view, 10);
        sViewsWithIds.put(R.id.tab_layout, 11);
        sViewsWithIds.put(R.id.view_pager, 12);
        sViewsWithIds.put(R.id.cl_bottom, 13);
        sViewsWithIds.put(R.id.tv_tips_title, 14);
        sViewsWithIds.put(R.id.ll_tips_share, 15);
        sViewsWithIds.put(R.id.tv_name, 16);
        sViewsWithIds.put(R.id.iv_prompt, 17);
        sViewsWithIds.put(R.id.tv_tips_share, 18);
        sViewsWithIds.put(R.id.tv_tips, 19);
    }

    public ActivityFileSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the array length: one slot for the root plus one for each of the nineteen entries
        // in sViewsWithIds. Adding a view to the table means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityFileSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, which matches onFieldChange always returning false.
        // Arguments follow the base constructor's parameter order, not the slot numbers: for
        // example, clBottom is the third argument but comes from slot 13.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[15]
            , (com.solnero.androidvideochanger.audioconvertabout.view.SearchView) bindings[10]
            , (com.google.android.material.tabs.TabLayout) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (androidx.viewpager.widget.ViewPager) bindings[12]
            );
        // Slot 0 is the layout root, kept here because the base class has no field for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // mapBindings has already used the tag that marked this view, so the tag is reset to null.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can look it up again from the
        // view.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit. setClickListener in this class raises no bit, so
                // this is the only bit that ever gets set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that invalidateAll and executeBindings use to
            // write them, so the check sees a consistent value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only variable id 1 is accepted and routed to setClickListener. Any other id returns
            // false, telling the caller this layout has no such variable.
            if (1 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The body is empty: the listener is neither stored nor applied to any view, and no dirty bit
     * is raised.
     */
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags, with no view writes. After the first pass, hasPendingBindings
        // returns false until invalidateAll runs again. Before that first pass, the initial
        // all-ones value of mDirtyFlags keeps hasPendingBindings returning true.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
