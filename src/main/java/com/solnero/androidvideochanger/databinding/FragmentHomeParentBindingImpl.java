/*
 * Concrete binding for the parent screen: it gathers the root, four clickable views and ten id'd
 * views into a 15-slot array. setClick stores the listener and sets dirty bit 0x1, and
 * invalidateAll sets 0x2. executeBindings reapplies the listener to the four clickable views
 * whenever either bit is set. No observable fields are tracked, so onFieldChange never asks for a
 * rebind.
 */
package com.solnero.androidvideochanger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

public class FragmentHomeParentBindingImpl extends FragmentHomeParentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 5 to 14 hold views reached only by id. Slots 1 to 4 are the click targets, located
        // by their binding tags.
        sViewsWithIds.put(R.id.cs_layout, 5);
        sViewsWithIds.put(R.id.home_discount, 6);
        sViewsWithIds.put(R.id.menu_group, 7);
        sViewsWithIds.put(R.id.menu_home, 8);
        sViewsWithIds.put(R.id.menu_library, 9);
        sViewsWithIds.put(R.id.menu_tool, 10);
        sViewsWithIds.put(R.id.menu_book_model, 11);
        sViewsWithIds.put(R.id.menu_mine, 12);
        sViewsWithIds.put(R.id.menu_height, 13);
        sViewsWithIds.put(R.id.fl_fragment_container, 14);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentHomeParentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: root slot 0, four click targets and ten id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentHomeParentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[5]
            , (FrameLayout) bindings[6]
            , (RadioGroup) bindings[7]
            , (RadioButton) bindings[8]
            , (RadioButton) bindings[9]
            , (RadioButton) bindings[10]
            , (RadioButton) bindings[11]
            , (RadioButton) bindings[12]
            , (View) bindings[13]
            , (FrameLayout) bindings[14]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[4]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The click targets' mapping tags are cleared, as the root's is.
        this.imgHomeDiscountClose.setTag(null);
        this.imgHomeDiscount.setTag(null);
        this.ivCloseCs.setTag(null);
        this.llToCs.setTag(null);
        setRootTag(root);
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
        // 1 is the property id of click, matching notifyPropertyChanged below. Other ids return
        // false, and a value of another type fails the cast.
        if (1 == variableId) {
            setClick((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            // Sets bit 0x1 without clearing the others, so a pending 0x2 from invalidateAll
            // survives and the pass still runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the mask under the lock means any bits set after this point
            // belong to the next pass.
            mDirtyFlags = 0;
        }
        View.OnClickListener click = mClick;

        // For example, the mask is 0x1 after setClick: 0x1 & 0x3 is nonzero, so the four views get
        // click, null included. A mask of 0 skips them.
        if ((dirtyFlags & 0x3L) != 0) {
            this.imgHomeDiscountClose.setOnClickListener(click);
            this.imgHomeDiscount.setOnClickListener(click);
            this.ivCloseCs.setOnClickListener(click);
            this.llToCs.setOnClickListener(click);
        }
    }
    /**
     * Replaced by 0x2 when the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
