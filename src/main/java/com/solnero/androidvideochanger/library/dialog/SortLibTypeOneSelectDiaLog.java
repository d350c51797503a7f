/*
 * Dialog that lets the user narrow the library to all files or only videos, audio or images. Each
 * option stores the choice in mSortStyle, posts a FilterDataBus of the matching type on EventBus2,
 * passes a fixed label to the SortSelectCallback and closes. show() redraws the check icons from
 * mSortStyle, so reopening the same instance marks the last choice. setCallback must be called
 * before any option is tapped.
 */
package com.solnero.androidvideochanger.library.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import app.graphics.util.DensityUtils;
import app.toast.StatusBarUtils;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.dialog.BaseDialog;
import com.solnero.androidvideochanger.busdata.FilterDataBus;
import com.solnero.androidvideochanger.databinding.DialogSortLibtypeoneSelectBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.jetbrains.annotations.Nullable;

import event.EventBus2;

public class SortLibTypeOneSelectDiaLog extends BaseDialog {
    private DialogSortLibtypeoneSelectBinding mBinding;
    /**
     * The int codes 1 to 4 can be read through getValue, but this dialog only compares the
     * constants themselves.
     */
    public enum EnFileSortStyle {
        ALL(1),

        ONLY_VIDEO(2),

        ONLY_AUDIO(3),

        ONLY_IMAGE(4);

        private final int value;

        EnFileSortStyle(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
    /**
     * Starts at ALL, so a new dialog shows the all option checked.
     */
    private EnFileSortStyle mSortStyle = EnFileSortStyle.ALL;

    private SortSelectCallback mCallback;


    public SortLibTypeOneSelectDiaLog(Context context) {
        super(context, R.style.dialog);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width is the screen width minus 24dp, e.g. on a 1080px-wide screen at density 3 about
        // 1080 - 72 = 1008px; height wraps the content.
        getWindow().setLayout(StatusBarUtils.screenWidth - DensityUtils.dip2px(mContext, 24.0F), ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setDefaultDialogAnim();
        mBinding = DialogSortLibtypeoneSelectBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        this.setBottomDialog();

        initClickListener();
    }

    private void initClickListener() {
        // Every handler keeps the same order: remember the choice for show(), notify EventBus2
        // subscribers, call the callback, then close and track.
        mBinding.allButton.setOnClickListener(v -> {
            mSortStyle = EnFileSortStyle.ALL;
            EventBus2.getInstance().post(new FilterDataBus(FilterDataBus.TYPE.ALL));
            mCallback.onSortSelected("全部");
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBinding.videoButton.setOnClickListener(v -> {
            mSortStyle = EnFileSortStyle.ONLY_VIDEO;
            EventBus2.getInstance().post(new FilterDataBus(FilterDataBus.TYPE.VIDEO));
            mCallback.onSortSelected("仅视频");
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBinding.audioButton.setOnClickListener(v -> {
            mSortStyle = EnFileSortStyle.ONLY_AUDIO;
            EventBus2.getInstance().post(new FilterDataBus(FilterDataBus.TYPE.AUDIO));
            mCallback.onSortSelected("仅音频");
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBinding.imageButton.setOnClickListener(v -> {
            mSortStyle = EnFileSortStyle.ONLY_IMAGE;
            EventBus2.getInstance().post(new FilterDataBus(FilterDataBus.TYPE.IMAGE));
            mCallback.onSortSelected("仅图片");
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Closing with the icon leaves the stored choice unchanged and notifies no one.
        mBinding.closeIcon.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setCallback(SortSelectCallback callback) {
        mCallback = callback;
    }

    @Override
    public void show() {
        // super.show() runs first because on the first show it triggers onCreate, which creates
        // mBinding; touching the icons before it would find no binding.
        super.show();
        // All four icons are reset to unchecked before one is checked, so only the current choice
        // is marked; ALL falls to the default branch.
        mBinding.allIcon.setImageDrawable(mContext.getDrawable(R.drawable.icon_lib_choose_n));
        mBinding.videoIcon.setImageDrawable(mContext.getDrawable(R.drawable.icon_lib_choose_n));
        mBinding.audioIcon.setImageDrawable(mContext.getDrawable(R.drawable.icon_lib_choose_n));
        mBinding.imageIcon.setImageDrawable(mContext.getDrawable(R.drawable.icon_lib_choose_n));
        switch (mSortStyle) {
            case ONLY_VIDEO:
            {
                mBinding.videoIcon.setImageDrawable(mContext.getDrawable(R.drawable.icon_lib_choose_y));
                break;
            }
            case ONLY_AUDIO:
            {
                mBinding.audioIcon.setImageDrawable(mContext.getDrawable(R.drawable.icon_lib_choose_y));
                break;
            }
            case ONLY_IMAGE:
            {
                mBinding.imageIcon.setImageDrawable(mContext.getDrawable(R.drawable.icon_lib_choose_y));
                break;
            }
            default:
            {
                mBinding.allIcon.setImageDrawable(mContext.getDrawable(R.drawable.icon_lib_choose_y));
                break;
            }
        }
    }
}
