/*
 * Fills a conversion list item from a VideoData and wires its click listener. setVideoData,
 * setClickListener and invalidateAll record changes as bits in mDirtyFlags under the lock and
 * request a rebind. executeBindings later swaps the bits out and reapplies only the affected
 * views. The video's fields set the name, status, detail, info and progress texts, and its status
 * number picks which of the progress, option and action views is visible. Bit 0x1 marks video
 * data, 0x2 the listener and 0x4 a full refresh.
 */
package com.solnero.androidvideochanger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.analytics.BindingAdapters2;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.data.VideoData;
import com.telrolin.frame.widget.PressedTextView;

public class VmConvertVideoBindingImpl extends VmConvertVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // iv_cover and barrier have ids but no bindings, so they take slots 8 and 9; the bound
        // views use slots 0 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 8);
        sViewsWithIds.put(R.id.barrier, 9);
    }
    /**
     * The detail text view at slot 3, kept here because the base class has no field for it.
     */
    @NonNull
    private final TextView mboundView2;

    public VmConvertVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots, indexes 0 to 9, one for each view this binding casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private VmConvertVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the base constructor's parameter order; for example, slot 1
        // becomes nameText and slot 4 becomes infoText.
        super(bindingComponent, root, 0
            , (Barrier) bindings[9]
            , (PressedTextView) bindings[7]
            , (ImageFilterView) bindings[8]
            , (ConstraintLayout) bindings[0]
            , (PressedTextView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (PressedTextView) bindings[5]
            , (TextView) bindings[4]
            );
        this.actionButton.setTag(null);
        this.rootLayout.setTag(null);
        this.mboundView2 = (TextView) bindings[3];
        this.mboundView2.setTag(null);
        this.optionButton.setTag(null);
        this.statusText.setTag(null);
        this.nameText.setTag(null);
        this.progressButton.setTag(null);
        this.infoText.setTag(null);
        setRootTag(root);
        // Forces the first pass to set every text, visibility and listener even before any data
        // arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x5 and 0x6 masks, so a full refresh redoes the texts, the
                // visibility and the listeners.
                mDirtyFlags = 0x4L;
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
        // Id 3 is the video data and id 1 the listener; any other id is rejected with false.
        if (3 == variableId) {
            setVideoData((VideoData) variable);
        }
        else if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVideoData(@Nullable VideoData VideoData) {
        this.mVideoData = VideoData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the video data variable changed, before the rebind
        // runs.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        // Taking and clearing the bits under the lock means a change that arrives mid-bind starts
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoData videoData = mVideoData;
        View.OnClickListener clickListener = mClickListener;
        // These are the values used when videoData is null: texts null, every visibility false and
        // progress 0.
        boolean infoVisible = false;
        java.lang.String infoStr = null;
        java.lang.String detailStr = null;
        boolean btnComVisible = false;
        int stateInt = 0;
        int progressInt = 0;
        java.lang.String progressStr = null;
        boolean pbVisible = false;
        boolean indicatorVisible = false;
        java.lang.String statusStr = null;
        java.lang.String name = null;

        // 0x5 is the video-data bit or the refresh bit.
        if ((dirtyFlags & 0x5L) != 0) {
            if (videoData != null) {
                infoStr = videoData.getInfoText();
                statusStr = videoData.getStatusText();
                progressInt = videoData.getProgress();
                infoVisible = videoData.isInfoVisible();
                stateInt = videoData.getStatus();
                name = videoData.getName();
                detailStr = videoData.getDetailText();
            }

                // Built even when videoData is null, so the progress view then reads "0%"; a
                // progress of 37 gives "37%".
                progressStr = (progressInt) + ("%");
                // the state selects which of the progress, option and action views is shown
                pbVisible = (stateInt) == (1);
                btnComVisible = (stateInt) == (2);
                // Any status other than 1, 2 or 4, such as 0 or 3, leaves all three of these views
                // hidden.
                indicatorVisible = (stateInt) == (4);
        }
        // 0x6 is the listener bit or the refresh bit; the same listener serves the action button
        // and the row, each passing itself as the clicked view.
        if ((dirtyFlags & 0x6L) != 0) {
            this.actionButton.setOnClickListener(clickListener);
            this.rootLayout.setOnClickListener(clickListener);
        }
        // Same mask as the computation above; the values computed there are applied here, after
        // the listeners.
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapters2.bindVisibility(this.actionButton, indicatorVisible);
            TextViewBindingAdapter.setText(this.mboundView2, detailStr);
            BindingAdapters2.bindVisibility(this.optionButton, btnComVisible);
            TextViewBindingAdapter.setText(this.statusText, statusStr);
            TextViewBindingAdapter.setText(this.nameText, name);
            TextViewBindingAdapter.setText(this.progressButton, progressStr);
            // The progress view gets both its percentage text and its visibility in the same pass.
            BindingAdapters2.bindVisibility(this.progressButton, pbVisible);
            TextViewBindingAdapter.setText(this.infoText, infoStr);
            BindingAdapters2.bindVisibility(this.infoText, infoVisible);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): videoData
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
