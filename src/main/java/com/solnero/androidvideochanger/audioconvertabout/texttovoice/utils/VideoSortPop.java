/*
 * Drop-down popup with three sort buttons: creation time, file size and file name. Each button
 * keeps its own direction flag. A tap flips that flag, rotates that button's indicator, shows only
 * that indicator, reports the matching ascending or descending style through the callback and
 * closes the popup. When ClickGuard reports the click as invalid, only the tracking call runs.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.dialog.SortStyleSelectDiaLog;
import com.solnero.androidvideochanger.databinding.VideoSortPopBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.telrolin.frame.widget.popup.BindingPopup;

import app.toast.ClickGuard;

import org.jetbrains.annotations.Nullable;

public class VideoSortPop extends BindingPopup<VideoSortPopBinding> implements View.OnClickListener {

    /**
     * The size and name flags start false, so their first tap reports the descending style; the
     * time flag starts true, so its first tap reports CREATE_TIME_ASC.
     */
    private boolean isDescSize;
    private boolean isDescName;
    private boolean isDesc = true;
    private SortStyleSelectDiaLog.EnFileSortStyle mSortStyle = SortStyleSelectDiaLog.EnFileSortStyle.CREATE_TIME_DESC;

    @Nullable
    private FileSortStyleSelectCallback mCallback;

    public VideoSortPop(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.video_sort_pop, null));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mDataBinding.setClickListener(this);
    }

    /**
     * The pivot is half the width and height, taken by a right shift of one, so a 48-pixel icon
     * turns around (24, 24); before layout both are zero. 180 marks ascending, and 360, which
     * looks the same as upright, marks descending.
     */
    private void imageRotate(int degree, ImageView imageView) {
        imageView.setPivotX(imageView.getWidth() >> 1);
        imageView.setPivotY(imageView.getHeight() >> 1);
        imageView.setRotation(degree);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    @SensorsDataInstrumented
    public void onClick(View v) {

        // The tracking call also runs on this early return, so both exits report the click.
        if(!ClickGuard.isClickValid()){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        switch (v.getId()) {
            case R.id.btn_time_sort:
                // Example: after one tap isDesc is false, the arrow turns 180 and CREATE_TIME_ASC
                // is reported; a second tap brings back CREATE_TIME_DESC.
                if (isDesc) {
                    isDesc = false;
                    imageRotate(180, mDataBinding.indicatorThird);
                } else {
                    isDesc = true;
                    imageRotate(360, mDataBinding.indicatorThird);
                }
                mDataBinding.indicatorThird.setVisibility(View.VISIBLE);
                mDataBinding.indicatorFirst.setVisibility(View.GONE);
                mDataBinding.indicatorSecond.setVisibility(View.GONE);

                // With no callback, the flag and indicator still change and the popup still
                // closes.
                if (mCallback != null) {
                    mCallback.onFileSortStyleSelect(isDesc ? SortStyleSelectDiaLog.EnFileSortStyle.CREATE_TIME_DESC : SortStyleSelectDiaLog.EnFileSortStyle.CREATE_TIME_ASC);
                }
                dismiss();
                break;
            case R.id.btn_size_sort:
                if (isDescSize) {
                    isDescSize = false;
                    imageRotate(180, mDataBinding.indicatorSecond);
                } else {
                    isDescSize = true;
                    imageRotate(360, mDataBinding.indicatorSecond);
                }

                mDataBinding.indicatorSecond.setVisibility(View.VISIBLE);
                mDataBinding.indicatorFirst.setVisibility(View.GONE);
                mDataBinding.indicatorThird.setVisibility(View.GONE);

                if (mCallback != null) {
                    mCallback.onFileSortStyleSelect(isDescSize ? SortStyleSelectDiaLog.EnFileSortStyle.FILE_SIZE_DESC : SortStyleSelectDiaLog.EnFileSortStyle.FILE_SIZE_ASC);
                }
                dismiss();
                break;
            case R.id.btn_name_sort:
                if (isDescName) {
                    isDescName = false;
                    imageRotate(180, mDataBinding.indicatorFirst);
                } else {
                    isDescName = true;
                    imageRotate(360, mDataBinding.indicatorFirst);
                }

                mDataBinding.indicatorFirst.setVisibility(View.VISIBLE);
                mDataBinding.indicatorThird.setVisibility(View.GONE);
                mDataBinding.indicatorSecond.setVisibility(View.GONE);

                if (mCallback != null) {
                    mCallback.onFileSortStyleSelect(isDescName ? SortStyleSelectDiaLog.EnFileSortStyle.FILE_NAME_DESC : SortStyleSelectDiaLog.EnFileSortStyle.FILE_NAME_ASC);
                }
                dismiss();
                break;


        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Passing null stops selections from being reported.
     */
    public void setCallback(@Nullable FileSortStyleSelectCallback callback) {
        this.mCallback = callback;
    }

    public void setmSortStyle(SortStyleSelectDiaLog.EnFileSortStyle sortStyle) {
        this.mSortStyle = sortStyle;
    }

    /**
     * Receives one of the six ascending or descending styles for time, size or name.
     */
    public interface FileSortStyleSelectCallback {
        void onFileSortStyleSelect(SortStyleSelectDiaLog.EnFileSortStyle sortStyle);
    }

    /**
     * Calls the base class's backgroundAlpha with 0.6 before showing the popup under the anchor
     * with no offset.
     */
    public void showDropDown(View anchor) {
        backgroundAlpha(0.6f);
        showAsDropDown(anchor, 0, 0);
    }

    public void showDropDown(View anchor, int offX, int offY) {
        backgroundAlpha(0.6f);
        showAsDropDown(anchor, offX, offY);
    }


}
