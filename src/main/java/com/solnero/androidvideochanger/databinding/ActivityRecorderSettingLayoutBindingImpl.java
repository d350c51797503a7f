/*
 * Fills the recorder-settings binding from an inflated layout and keeps the click listeners of
 * five views in step with the bound RecorderSettingActivity. The constructor maps the views into a
 * slot array, clears their binding tags and marks everything dirty. setActivity sets a dirty bit
 * and requests a rebind. executeBindings later snapshots and clears the bits under the lock and,
 * if any bit is set, points each clickable view at the activity's onClickView. mDirtyFlags is the
 * state these methods share.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityRecorderSettingLayoutBindingImpl extends ActivityRecorderSettingLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only toolbar and the title are found by id. mapBindings fills slots 2 to 6 from the
        // views' binding tags, which is why the constructor resets exactly those tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.toolbar, 1);
        sViewsWithIds.put(com.solnero.androidvideochanger.R.id.tv_setting_title, 7);
    }

    public ActivityRecorderSettingLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size: slot 0 is the root and slots 1 to 7 are the child views passed to
        // the super constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityRecorderSettingLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        ((android.view.View) bindings[0]).setTag(null);
        this.rlVideoCountdown.setTag(null);
        this.rlVideoTrack.setTag(null);
        this.swVideoFloating.setTag(null);
        this.rlBackground.setTag(null);
        this.swVideoShake.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first executeBindings pass attaches listeners even if setActivity
        // is never called.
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
        // 7 is the variable id for activity, the same one announced by notifyPropertyChanged; any
        // other id is refused with false.
        if (7 == variableId) {
            setActivity((com.solnero.androidvideochanger.recorde.ui.RecorderSettingActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable com.solnero.androidvideochanger.recorde.ui.RecorderSettingActivity activity) {
        this.mActivity = activity;
        synchronized(this) {
            // Bit 0x1 records an activity change. Together with 0x2 from invalidateAll,
            // executeBindings tests the mask 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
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
            // Reading and zeroing under the lock means a setActivity that lands after this
            // snapshot sets its bit again and triggers a further pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solnero.androidvideochanger.recorde.ui.RecorderSettingActivity activity = mActivity;
        if ((dirtyFlags & 0x3L) != 0) {
            // activity::onClickView is captured on each pass, so a later setActivity needs another
            // pass to take effect. A null activity removes the listeners from all five views.
            this.rlVideoCountdown.setOnClickListener(activity == null ? null : activity::onClickView);
            this.rlVideoTrack.setOnClickListener(activity == null ? null : activity::onClickView);
            this.swVideoFloating.setOnClickListener(activity == null ? null : activity::onClickView);
            this.rlBackground.setOnClickListener(activity == null ? null : activity::onClickView);
            this.swVideoShake.setOnClickListener(activity == null ? null : activity::onClickView);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
