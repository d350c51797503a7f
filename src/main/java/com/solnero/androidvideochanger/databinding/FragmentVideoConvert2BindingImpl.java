/*
 * Wires one click listener to the eighteen tappable views of the video-convert layout and passes
 * the layout's views to the base class. The public constructor has mapBindings fill a 24-slot
 * array. Slots 0 to 18 come from the layout's bound views and slots 19 to 23 from the ids in
 * sViewsWithIds; the private constructor hands slots 1 to 23 to super. setClickListener and
 * invalidateAll set bits in mDirtyFlags and ask for a rebind. executeBindings later reads and
 * clears those bits under the same lock and applies the listener.
 */
package com.solnero.androidvideochanger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

public class FragmentVideoConvert2BindingImpl extends FragmentVideoConvert2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id that carries no binding expression to its slot in the bindings array;
        // these five views take slots 19 to 23, after the 19 bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vip_icon, 19);
        sViewsWithIds.put(R.id.content_recycler, 20);
        sViewsWithIds.put(R.id.option_layout, 21);
        sViewsWithIds.put(R.id.format_layout, 22);
        sViewsWithIds.put(R.id.audio_layout, 23);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentVideoConvert2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the slot count: one slot for each bound view (0 to 18) plus the five id-only
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentVideoConvert2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[19]
            , (RecyclerView) bindings[20]
            , (LinearLayout) bindings[21]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[22]
            , (CheckBox) bindings[3]
            , (TextView) bindings[4]
            , (CheckBox) bindings[5]
            , (TextView) bindings[6]
            , (CheckBox) bindings[7]
            , (CheckBox) bindings[8]
            , (CheckBox) bindings[9]
            , (CheckBox) bindings[10]
            , (CheckBox) bindings[11]
            , (TextView) bindings[12]
            , (LinearLayout) bindings[23]
            , (CheckBox) bindings[13]
            , (CheckBox) bindings[14]
            , (CheckBox) bindings[15]
            , (CheckBox) bindings[16]
            , (CheckBox) bindings[17]
            , (TextView) bindings[18]
            );
        // Slot 0 is the root LinearLayout; it is kept here rather than passed to super.
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tags of all 19 bound views are reset to null, since mapBindings has already found
        // them and they are now held in fields.
        this.mboundView0.setTag(null);
        this.linNormalChange.setTag(null);
        this.linFastChange.setTag(null);
        this.checkBoxNine.setTag(null);
        this.checkBoxTwelve.setTag(null);
        this.checkBoxEleven.setTag(null);
        this.checkBoxTen.setTag(null);
        this.checkBoxSeven.setTag(null);
        this.checkBoxSix.setTag(null);
        this.checkBoxThree.setTag(null);
        this.checkBoxFive.setTag(null);
        this.checkBoxFour.setTag(null);
        this.checkBoxOne.setTag(null);
        this.checkBoxTwo.setTag(null);
        this.checkBoxEight.setTag(null);
        this.textViewThree.setTag(null);
        this.textViewTwo.setTag(null);
        this.textViewFour.setTag(null);
        this.textViewOne.setTag(null);
        // Records this binding on the root view so that a later lookup from the root can find it.
        setRootTag(root);
        // Marks everything dirty (0x2) and schedules the first executeBindings, so the views
        // receive the current listener, which stays null until setClickListener runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 replaces the flags rather than ORing into them, but executeBindings treats
                // 0x1 and 0x2 alike, so no pending work is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, that is from a setClickListener or invalidateAll until
            // the next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is handled, the same id announced by notifyPropertyChanged below; any
        // other id returns false and changes nothing. A value that is not a View.OnClickListener
        // throws ClassCastException.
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
        // The field is written before the dirty bit is set under the lock, so an executeBindings
        // that sees bit 0x1 also reads this listener.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 2, then requests a rebind that will run
        // executeBindings.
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
            // Flags are copied and cleared under the lock, so a setClickListener arriving during a
            // bind sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;

        // Mask 0x3 covers both bits. After construction the flags are 0x2, and after
        // setClickListener they are 0x1 or 0x3; in each case all 18 views get the same listener.
        // With flags at 0, no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            this.linNormalChange.setOnClickListener(clickListener);
            this.linFastChange.setOnClickListener(clickListener);
            this.checkBoxNine.setOnClickListener(clickListener);
            this.checkBoxTwelve.setOnClickListener(clickListener);
            this.checkBoxEleven.setOnClickListener(clickListener);
            this.checkBoxTen.setOnClickListener(clickListener);
            this.checkBoxSeven.setOnClickListener(clickListener);
            this.checkBoxSix.setOnClickListener(clickListener);
            this.checkBoxThree.setOnClickListener(clickListener);
            this.checkBoxFive.setOnClickListener(clickListener);
            this.checkBoxFour.setOnClickListener(clickListener);
            this.checkBoxOne.setOnClickListener(clickListener);
            this.checkBoxTwo.setOnClickListener(clickListener);
            this.checkBoxEight.setOnClickListener(clickListener);
            this.textViewThree.setOnClickListener(clickListener);
            this.textViewTwo.setOnClickListener(clickListener);
            this.textViewFour.setOnClickListener(clickListener);
            this.textViewOne.setOnClickListener(clickListener);
        }
    }
    /**
     * Starts as all ones; the constructor's invalidateAll replaces it with 0x2 before any binding
     * runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
