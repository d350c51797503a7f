/*
 * Concrete binding for fragment_setting that applies one click listener to all eight buttons.
 * mapBindings fills a 13-slot array: slot 0 is the root LinearLayout, slots 1 to 8 are the
 * buttons, and slots 9 to 12 are the dividers and option labels listed in sViewsWithIds. Flag 0x1
 * marks a new listener and 0x2 a full invalidation, and executeBindings takes and clears both
 * under the lock.
 */
package com.solnero.androidvideochanger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

public class FragmentSettingBindingImpl extends FragmentSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the four views that get no listener are listed here; slots 1 to 8 for the buttons
        // do not appear in this table.
        sViewsWithIds.put(R.id.divider1, 9);
        sViewsWithIds.put(R.id.divider2, 10);
        sViewsWithIds.put(R.id.tv_option2, 11);
        sViewsWithIds.put(R.id.tv_option8, 12);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[9]
            , (View) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Each button's layout tag is cleared, as is the root's, before setRootTag stores the
        // binding on the root.
        this.btnOtherShare.setTag(null);
        this.btnLogout.setTag(null);
        this.btnImportant.setTag(null);
        this.btnPracy.setTag(null);
        this.btnPermission.setTag(null);
        this.btnPolicy.setTag(null);
        this.btnPersonal.setTag(null);
        this.btnZhuxiao.setTag(null);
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
        // Id 2 is the same id that notifyPropertyChanged sends for clickListener; any other id
        // returns false and changes nothing, and a variable that is not a View.OnClickListener
        // fails the cast with ClassCastException.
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
        this.mClickListener = ClickListener;
        synchronized(this) {
            // OR-ing in 0x1 keeps any pending 0x2 from invalidateAll, so one rebind serves both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        // requestRebind schedules executeBindings rather than running it at once, so the buttons
        // keep their old listener until the pending binding runs.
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
            mDirtyFlags = 0;
        }
        // Read once, so all eight buttons get the same listener in this pass; a null listener
        // clears their click handlers.
        View.OnClickListener clickListener = mClickListener;

        // 0x3 covers both bits. For example, after the constructor only 0x2 is set, and 0x2 & 0x3
        // = 0x2, so the buttons still receive the current, possibly null, listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnOtherShare.setOnClickListener(clickListener);
            this.btnLogout.setOnClickListener(clickListener);
            this.btnImportant.setOnClickListener(clickListener);
            this.btnPracy.setOnClickListener(clickListener);
            this.btnPermission.setOnClickListener(clickListener);
            this.btnPolicy.setOnClickListener(clickListener);
            this.btnPersonal.setOnClickListener(clickListener);
            this.btnZhuxiao.setOnClickListener(clickListener);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
