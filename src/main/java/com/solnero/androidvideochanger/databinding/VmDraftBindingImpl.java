/*
 * Fills a draft row from an IShortVideoInfo. The name goes to the title, and the creation time,
 * formatted by DateFormats.formatShortTime, goes to the date text. One click listener is set on
 * the pressed button and on the row. The setters and invalidateAll record changes as bits in
 * mDirtyFlags under the lock and request a rebind; executeBindings swaps the bits out and updates
 * only what changed. Bit 0x1 marks the listener, 0x2 the video info and 0x4 a full refresh.
 */
package com.solnero.androidvideochanger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.analytics.DateFormats;

import com.solnero.androidvideochanger.R;
import com.solnero.common.view.RoundImageView;
import com.pelvovik.api.IShortVideoInfo;
import com.telrolin.frame.widget.PressedTextView;

public class VmDraftBindingImpl extends VmDraftBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Six views with ids but no bindings take slots 4 to 9; the bound views use slots 0 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ctl_leftimg, 4);
        sViewsWithIds.put(R.id.iv_cover, 5);
        sViewsWithIds.put(R.id.tv_not_support, 6);
        sViewsWithIds.put(R.id.btnPlay, 7);
        sViewsWithIds.put(R.id.tv_duration, 8);
        sViewsWithIds.put(R.id.tv_size, 9);
    }

    public VmDraftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private VmDraftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order: slot 3 becomes pressedButton,
        // slot 1 titleText and slot 2 createTimeText.
        super(bindingComponent, root, 0
            , (PressedTextView) bindings[3]
            , (ImageView) bindings[7]
            , (ConstraintLayout) bindings[4]
            , (RoundImageView) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[8]
            , (TextView) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[2]
            );
        // Tags are reset on the four bound views once mapping has found them.
        this.pressedButton.setTag(null);
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.createTimeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x5 and 0x6 masks, so a full refresh reapplies the listeners
                // and both texts.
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
        // Id 1 is the listener and id 3 the video info; their dirty bits are 0x1 and 0x2, which do
        // not match the ids.
        if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (3 == variableId) {
            setVideoInfo((IShortVideoInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVideoInfo(@Nullable IShortVideoInfo VideoInfo) {
        this.mVideoInfo = VideoInfo;
        synchronized(this) {
            // Marks only the video-info bit, so the next pass leaves the listeners alone unless
            // other bits are pending.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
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
            // Clearing under the lock means a setter that runs during binding sets a new bit and
            // triggers another pass.
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;
        IShortVideoInfo videoInfo = mVideoInfo;
        // The defaults for a null videoInfo: the name stays null and the create time stays 0.
        long videoInfoCreateTime = 0;
        java.lang.String dateFormatShortTime = null;
        java.lang.String videoInfoName = null;

        // 0x6 is the video-info bit or the refresh bit.
        if ((dirtyFlags & 0x6L) != 0) {
                if (videoInfo != null) {
                    videoInfoName = videoInfo.getName();
                    videoInfoCreateTime = videoInfo.getCreateTime();
                }

                    // Runs even when videoInfo is null, so formatShortTime then receives 0 and its
                    // result still fills the date text.
                    dateFormatShortTime = DateFormats.formatShortTime(videoInfoCreateTime);
        }
        // 0x5 is the listener bit or the refresh bit; the same listener goes on the button and the
        // row.
        if ((dirtyFlags & 0x5L) != 0) {
            this.pressedButton.setOnClickListener(clickListener);
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, videoInfoName);
            TextViewBindingAdapter.setText(this.createTimeText, dateFormatShortTime);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): videoInfo
        flag 2 (0x4L): null
    flag mapping end*/
}
