/*
 * Binds a permission-settings layout to one View.OnClickListener shared by nine LinearLayouts,
 * layout0 to layout8. The constructor resolves all views once through mapBindings and schedules a
 * first pass. setClickListener stores the listener, sets bit 0x1 of mDirtyFlags and requests a
 * rebind, while invalidateAll sets bit 0x2. executeBindings copies and clears mDirtyFlags under
 * the object lock and, when either bit was set, puts the stored listener on all nine layouts.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidvideochanger.R;

public class FragmentPermSettingBindingImpl extends FragmentPermSettingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds the ids of views that have no binding expression and their slots in the bindings
     * array. The slots start at 10 because slot 0 is the root and slots 1 to 9 hold the tagged
     * layouts; R.id.tv_camera, for example, lands in bindings[18].
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_strong, 10);
        sViewsWithIds.put(R.id.v_1, 11);
        sViewsWithIds.put(R.id.tv_strong11, 12);
        sViewsWithIds.put(R.id.v_11, 13);
        sViewsWithIds.put(R.id.tv_strong12, 14);
        sViewsWithIds.put(R.id.v_12, 15);
        sViewsWithIds.put(R.id.tv_strong13, 16);
        sViewsWithIds.put(R.id.v_13, 17);
        sViewsWithIds.put(R.id.tv_camera, 18);
        sViewsWithIds.put(R.id.tv_audio, 19);
        sViewsWithIds.put(R.id.tv_system, 20);
        sViewsWithIds.put(R.id.tv_above, 21);
        sViewsWithIds.put(R.id.tv_background, 22);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentPermSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots cover index 0 through 22, the largest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentPermSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indexes follow the base constructor's parameter order, not ascending order. The 0 is
        // the count of observed fields, which is why onFieldChange never has work.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[17]
            );
        // Clears the tags that mapBindings used to locate these views, so later getTag calls on
        // them return null.
        this.layout0.setTag(null);
        this.layout1.setTag(null);
        this.layout2.setTag(null);
        this.layout3.setTag(null);
        this.layout4.setTag(null);
        this.layout5.setTag(null);
        this.layout6.setTag(null);
        this.layout7.setTag(null);
        this.layout8.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, so it drops a pending 0x1 bit. executeBindings tests
                // the 0x3 mask, so 0x2 alone still rebinds all nine layouts.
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
        // Only id 1 is accepted; any other id returns false and changes nothing. A value that is
        // not a View.OnClickListener throws ClassCastException at the cast.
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
            // Worked: the flags are 0x2 after construction and the OR makes them 0x3. The next
            // executeBindings finds 0x3 & 0x3 != 0 and sets the listener on all nine layouts.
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
        // Reading and clearing under the setters' lock means a flag set after this point stays in
        // mDirtyFlags for the next pass rather than being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null listener, the nine layouts lose their click listener.
        View.OnClickListener clickListener = mClickListener;

        if ((dirtyFlags & 0x3L) != 0) {
            this.layout0.setOnClickListener(clickListener);
            this.layout1.setOnClickListener(clickListener);
            this.layout2.setOnClickListener(clickListener);
            this.layout3.setOnClickListener(clickListener);
            this.layout4.setOnClickListener(clickListener);
            this.layout5.setOnClickListener(clickListener);
            this.layout6.setOnClickListener(clickListener);
            this.layout7.setOnClickListener(clickListener);
            this.layout8.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
