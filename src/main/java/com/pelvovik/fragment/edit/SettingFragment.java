/*
 * Builds the export-settings panel and edits a working ExportInfo as the user picks resolution,
 * frame rate, H.264/H.265 encoder, encoder profile, MP4/MOV container, or GIF mode with a GIF
 * minimum side. The caller must call setExportInfo and setListener before the view is created,
 * because initView ends in showData, which reads mExportInfo and calls mListener.getDuration().
 * Tablets get a different layout with extra resolution buttons, a tips panel, a close button and a
 * reset button. Every click handler updates mExportInfo, refreshes the matching buttons and calls
 * changeData, which passes the updated object to the listener's onChange.
 */
package com.pelvovik.fragment.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.ExportSettingListener;
import com.pelvovik.model.ExportInfo;
import com.pelvovik.ui.RBLinearLayout;
import com.pelvovik.ui.edit.ListSeekBarView;
import com.pelvovik.utils.EditValueUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 导出设置
 */
public class SettingFragment extends BaseFragment {

    /**
     * Working settings object: a new ExportInfo built from the one passed to setExportInfo, so
     * every handler writes here and not to the caller's reference.
     */
    private ExportInfo mExportInfo;
    /**
     * Supplies the clip duration for the size estimate, receives onChange and, on tablets, onHide;
     * changeData tolerates null, but showData and onResolution dereference it.
     */
    private ExportSettingListener mListener;

    private ListSeekBarView mLsbSize, mLsbFps;

    private RadioButton mRbProfile1, mRbProfile2, mRbProfile3;
    private RadioButton mRbFormat264, mRbFormat265;
    private RadioButton mRbFormatMp4, mRbFormatMov;
    /**
     * Fixed in onCreateView; it decides both the layout and whether the tablet-only views below
     * are looked up and used.
     */
    private boolean isPad = false;
    private TextView mTvSize;

    /**
     * Tablet-only resolution buttons; on phones they stay null, so every access to them sits
     * behind an isPad check.
     */
    private RadioButton mRb480, mRb720, mRb1080, mRb4K;

    private RadioButton rbVideo, rbGif;
    private RBLinearLayout rbGIF240, rbGIF320, rbGIF640;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    /**
     * Must run after setExportInfo and setListener, since initView calls showData, which fills the
     * controls from mExportInfo and calls mListener.getDuration().
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        //判断是否是平板设备
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_setting, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.fragment_edit_setting, container, false);
        }
        initView();
        return mRoot;
    }

    private void initView() {
        rbVideo = $(R.id.rbExportVideo);
        rbVideo.setOnClickListener(view -> {
            onVideo();
            changeData();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        rbGif = $(R.id.rbExportGIF);
        rbGif.setOnClickListener(view -> {
            onGif();
            changeData();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        rbGIF240 = $(R.id.rbGIF240);
        rbGIF320 = $(R.id.rbGIF320);
        rbGIF640 = $(R.id.rbGIF640);
        // The three GIF size buttons act as one group: each handler checks itself, clears the
        // other two and stores its side length (240, 320 or 640) in mExportInfo.
        rbGIF240.setOnClickListener(view -> {
            rbGIF240.setChecked(true);
            rbGIF320.setChecked(false);
            rbGIF640.setChecked(false);
            mExportInfo.setMinGIFSide(240);
            changeData();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        rbGIF320.setOnClickListener(view -> {
            rbGIF240.setChecked(false);
            rbGIF320.setChecked(true);
            rbGIF640.setChecked(false);
            mExportInfo.setMinGIFSide(320);
            changeData();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        rbGIF640.setOnClickListener(view -> {
            rbGIF240.setChecked(false);
            rbGIF320.setChecked(false);
            rbGIF640.setChecked(true);
            mExportInfo.setMinGIFSide(640);
            changeData();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        mRbProfile1 = $(R.id.rb_profile_baseline);
        mRbProfile2 = $(R.id.rb_profile_main);
        mRbProfile3 = $(R.id.rb_profile_high);
        mRbFormat264 = $(R.id.rb_format_264);
        mRbFormat265 = $(R.id.rb_format_265);
        mRbFormatMp4 = $(R.id.rb_video_format_mp4);
        mRbFormatMov = $(R.id.rb_video_format_mov);


        // Views and handlers in this block exist only in the tablet layout.
        if (isPad)
        {
            $(R.id.close).setOnClickListener(view -> {
                mListener.onHide();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

            mRb480 = $(R.id.rb_480);
            mRb720 = $(R.id.rb_720);
            mRb1080 = $(R.id.rb_1080);
            mRb4K = $(R.id.rb_4k);
            mRb480.setOnClickListener(view -> {
                mRb480.setChecked(true);
                mRb720.setChecked(false);
                mRb1080.setChecked(false);
                mRb4K.setChecked(false);
                // The argument is the row index into EditValueUtils.MIN_SIDE and BIT_RATE, in the
                // same order as the size slider labels 480P, 720P, 1080P, 2K/4K.
                onResolution(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            mRb720.setOnClickListener(view -> {
                mRb480.setChecked(false);
                mRb720.setChecked(true);
                mRb1080.setChecked(false);
                mRb4K.setChecked(false);
                onResolution(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            mRb1080.setOnClickListener(view -> {
                mRb480.setChecked(false);
                mRb720.setChecked(false);
                mRb1080.setChecked(true);
                mRb4K.setChecked(false);
                onResolution(2);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            mRb4K.setOnClickListener(view -> {
                mRb480.setChecked(false);
                mRb720.setChecked(false);
                mRb1080.setChecked(false);
                mRb4K.setChecked(true);
                onResolution(3);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });


            $(R.id.iv_size_tips).setOnClickListener(view -> {
                $(R.id.ll_setting_tips).setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

            $(R.id.tv_tips_close).setOnClickListener(view -> {
                $(R.id.ll_setting_tips).setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

            // Restores the defaults: 720P (row 1), frame-rate slider position 0 (24 fps), H.264
            // and profile 1.
            $(R.id.tv_reset).setOnClickListener(view -> {
                mRb480.setChecked(false);
                mRb720.setChecked(true);
                mRb1080.setChecked(false);
                mRb4K.setChecked(false);
                onResolution(1);
                mExportInfo.setFps(24);
                mLsbFps.setIndex(0);

                setFormat264();
                mRbProfile1.setChecked(true);
                mRbProfile2.setChecked(false);
                mRbProfile3.setChecked(false);
                mExportInfo.setEncoderProfile(1);
                changeData();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        mRbFormat264.setOnClickListener(view -> {
            setFormat264();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // H.265 stores encoder type 2 and disables the profile buttons; setFormat264 enables them
        // again.
        mRbFormat265.setOnClickListener(view -> {
            // H265
            mExportInfo.setEncoderType(2);
            mRbProfile1.setEnabled(false);
            mRbProfile2.setEnabled(false);
            mRbProfile3.setEnabled(false);
            mRbFormat264.setChecked(false);
            mRbFormat265.setChecked(true);
            changeData();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Container type 0 is MP4 and 1 is MOV; showData maps any value other than 1 back to the
        // MP4 button.
        mRbFormatMp4.setOnClickListener(view -> {
            mExportInfo.setVideoType(0);
            changeData();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mRbFormatMov.setOnClickListener(view -> {
            mExportInfo.setVideoType(1);
            changeData();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Each profile handler checks its own button and clears the other two, so exactly one
        // profile (1, 2 or 3) stays marked and stored.
        mRbProfile1.setOnClickListener(view -> {
            mRbProfile1.setChecked(true);
            mRbProfile2.setChecked(false);
            mRbProfile3.setChecked(false);
            mExportInfo.setEncoderProfile(1);
            changeData();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mRbProfile2.setOnClickListener(view -> {
            mRbProfile1.setChecked(false);
            mRbProfile2.setChecked(true);
            mRbProfile3.setChecked(false);
            mExportInfo.setEncoderProfile(2);
            changeData();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mRbProfile3.setOnClickListener(view -> {
            mRbProfile1.setChecked(false);
            mRbProfile2.setChecked(false);
            mRbProfile3.setChecked(true);
            mExportInfo.setEncoderProfile(3);
            changeData();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        mLsbSize = $(R.id.lsb_size);
        mLsbFps = $(R.id.lsb_fps);
        // Size slider positions are passed straight to onResolution as the MIN_SIDE/BIT_RATE row.
        mLsbSize.setListener((index, data) -> onResolution(index));
        mLsbFps.setListener((index, data) -> {

            //根据分辨率和帧率获取码率
            int index1 = mLsbSize.getIndex();
            if (isPad) {
                // On a tablet the resolution buttons set the min side, not the size slider.
                for (int i = 0; i < EditValueUtils.MIN_SIDE.length; i++) {
                    // If no MIN_SIDE entry equals the stored min side, index1 keeps the size
                    // slider's position.
                    if (EditValueUtils.MIN_SIDE[i] == mExportInfo.getMinSide())
                        index1 = i;
                }
            }
            int index2 = mLsbFps.getIndex();
            // The bit rate is taken from a table whose rows are resolutions and whose columns are
            // frame rates, e.g. row 1 (720P) and column 2 (30 fps).
            float bitRate = EditValueUtils.BIT_RATE[index1][index2];
            int fps = Integer.parseInt(mLsbFps.getData());
            // Estimated size = bitRate × duration / 1000 / 8, truncated to int; e.g. bitRate
            // 4,000,000 and duration 10,000 give 4,000,000 × 10,000 / 1000 / 8 = 5,000,000.
            int size = (int) (bitRate * mListener.getDuration() / 1000f / 8f);
            mTvSize.setText(getString(R.string.export_file_size, size));

            mExportInfo.setBitRate(bitRate);
            mExportInfo.setFps(fps);
            changeData();
        });

        // Looked up before showData, which writes the size estimate into it.
        mTvSize = $(R.id.tv_size);
        showData();
    }

    /**
     * Index 0–3 picks a description for 480P through 2K/4K; any other index sets null text.
     */
    private void setSizeTipsText(int index) {
        String sizeTipsText = null;
        if (index == 0)
            sizeTipsText = "普通清晰度，内存占用小，适合分享";
        else if (index == 1)
            sizeTipsText = "标准清晰度，大多数抖音视频分辨率";
        else if (index == 2)
            sizeTipsText = "高清视频，观感更好";
        else if (index == 3)
            sizeTipsText = "完美还原你的高清视频，但会占用更大内存";

        ((TextView) $(R.id.tv_size_tips)).setText(sizeTipsText);
    }

    /**
     * Switches to GIF mode, shows the GIF layout and marks the GIF size button that matches the
     * stored side length.
     */
    private void onGif() {
        mExportInfo.setGIFMode(true);
        $(R.id.videoLayout).setVisibility(View.GONE);
        $(R.id.gifLayout).setVisibility(View.VISIBLE);

        int minSize = mExportInfo.getMinGIFSide();
        rbGIF240.setChecked(false);
        rbGIF320.setChecked(false);
        rbGIF640.setChecked(false);

        // Any stored side other than 640 or 320 marks the 240 button, but the stored value itself
        // is not changed to 240.
        if (minSize == 640) {
            rbGIF640.setChecked(true);
        } else if (minSize == 320) {
            rbGIF320.setChecked(true);
        } else {
            rbGIF240.setChecked(true);
        }
    }

    /**
     * Applies resolution row index: stores MIN_SIDE[index], recalculates the bit rate using the
     * current frame-rate position, updates the size estimate and reports the change.
     */
    private void onResolution(int index) {

        if (isPad)
            setSizeTipsText(index);

        mExportInfo.setMinSide(EditValueUtils.MIN_SIDE[index]);

        //根据分辨率和帧率获取码率
        int index2 = mLsbFps.getIndex();
        // An index outside the BIT_RATE rows throws; callers pass 0–3 from buttons or slider
        // positions.
        float bitRate = EditValueUtils.BIT_RATE[index][index2];
        int size = (int) (bitRate * mListener.getDuration() / 1000f / 8f);
        mTvSize.setText(getString(R.string.export_file_size, size));

        mExportInfo.setBitRate(bitRate);
        changeData();
    }

    /**
     * Video mode only switches the flag and the visible layout; the video settings stay as they
     * were.
     */
    private void onVideo() {
        mExportInfo.setGIFMode(false);
        $(R.id.videoLayout).setVisibility(View.VISIBLE);
        $(R.id.gifLayout).setVisibility(View.GONE);
    }

    /**
     * Selects H.264 (encoder type 1), enables the profile buttons and marks the stored profile.
     */
    private void setFormat264() {
        // H264
        mExportInfo.setEncoderType(1);
        mRbProfile1.setEnabled(true);
        mRbProfile2.setEnabled(true);
        mRbProfile3.setEnabled(true);
        mRbFormat264.setChecked(true);
        mRbFormat265.setChecked(false);

        int profile = mExportInfo.getEncoderProfile();
        // A profile other than 2 or 3 is normalised to 1 in mExportInfo before being shown.
        if (profile == 2) {
            mRbProfile2.setChecked(true);
        } else if (profile == 3) {
            mRbProfile3.setChecked(true);
        } else {
            mExportInfo.setEncoderProfile(1);
            mRbProfile1.setChecked(true);
        }
        changeData();
    }

    /**
     * 改变时回调数据
     */
    private void changeData() {
        // Handlers may fire before setListener; in that case changes stay only in mExportInfo.
        if (mListener != null)
            mListener.onChange(mExportInfo);
    }

    /**
     * Copies mExportInfo into the controls and normalises values it does not recognise, writing
     * the fallback back into mExportInfo.
     */
    private void showData() {
        if (mLsbSize == null)
            return;

        //分辨率
        ArrayList<String> sizeList = new ArrayList<>();
        sizeList.add("480P");
        sizeList.add("720P");
        sizeList.add("1080P");
        sizeList.add("2K/4K");

        //帧率
        ArrayList<String> fpsList = new ArrayList<>();
        fpsList.add("24");
        fpsList.add("25");
        fpsList.add("30");
        fpsList.add("50");
        fpsList.add("60");

        // The second argument is a starting position (720P, 24 fps) that the setIndex calls below
        // replace with the stored values.
        mLsbSize.setData(sizeList, 1);
        mLsbFps.setData(fpsList, 0);

        // The stored min side maps to a slider position: 480 to 0, 720 to 1, 1080 to 2 and 2160 to
        // 3.
        int minSide = mExportInfo.getMinSide();
        if (minSide == 1080) {
            mLsbSize.setIndex(2);
            if (isPad) {
                mRb480.setChecked(false);
                mRb720.setChecked(false);
                mRb1080.setChecked(true);
                mRb4K.setChecked(false);
            }
        } else if (minSide == 480) {
            mLsbSize.setIndex(0);
            if (isPad) {
                mRb480.setChecked(true);
                mRb720.setChecked(false);
                mRb1080.setChecked(false);
                mRb4K.setChecked(false);
            }
        } else if (minSide == 2160) {
            mLsbSize.setIndex(3);
            if (isPad) {
                mRb480.setChecked(false);
                mRb720.setChecked(false);
                mRb1080.setChecked(false);
                mRb4K.setChecked(true);
            }
        } else {
            // Any other min side, e.g. 0 on a fresh object, becomes 720 at position 1.
            mExportInfo.setMinSide(720);
            mLsbSize.setIndex(1);
            if (isPad) {
                mRb480.setChecked(false);
                mRb720.setChecked(true);
                mRb1080.setChecked(false);
                mRb4K.setChecked(false);
            }
        }

        // Frame rates map 24/25/30/50/60 to positions 0–4; any other value is stored as 24.
        int fps = mExportInfo.getFps();
        if (fps == 30) {
            mLsbFps.setIndex(2);
        } else if (fps == 25) {
            mLsbFps.setIndex(1);
        } else if (fps == 50) {
            mLsbFps.setIndex(3);
        } else if (fps == 60) {
            mLsbFps.setIndex(4);
        } else {
            mExportInfo.setFps(24);
            mLsbFps.setIndex(0);
        }

        // Uses the stored bit rate as it is; it is recalculated only when the resolution or frame
        // rate changes.
        float bitRate = mExportInfo.getBitRate();
        int size = (int) (bitRate * mListener.getDuration() / 1000f / 8f);
        mTvSize.setText(getString(R.string.export_file_size, size));

        // profile
        mRbProfile1.setEnabled(true);
        // The profile buttons are enabled first and then disabled again below if the encoder turns
        // out to be H.265.
        mRbProfile2.setEnabled(true);
        mRbProfile3.setEnabled(true);
        int profile = mExportInfo.getEncoderProfile();
        if (profile == 2) {
            mRbProfile2.setChecked(true);
        } else if (profile == 3) {
            mRbProfile3.setChecked(true);
        } else {
            mExportInfo.setEncoderProfile(1);
            mRbProfile1.setChecked(true);
        }

        // 格式
        int type = mExportInfo.getEncoderType();
        // Any encoder type other than 1 is stored as 2 (H.265) and its profile buttons are
        // disabled.
        if (type == 1) {
            mRbFormat264.setChecked(true);
            mRbFormat265.setChecked(false);
        } else {
            mExportInfo.setEncoderType(2);
            mRbFormat264.setChecked(false);
            mRbFormat265.setChecked(true);
            mRbProfile1.setEnabled(false);
            mRbProfile2.setEnabled(false);
            mRbProfile3.setEnabled(false);
        }

        int videoType = mExportInfo.getVideoType();
        if (videoType == 1)
            mRbFormatMov.setChecked(true);
        else
            mRbFormatMp4.setChecked(true);

        // Runs last so that the video or GIF layout matching the stored mode is visible, with the
        // GIF size button already set.
        if (mExportInfo.isGIFMode()) {
            rbGif.setChecked(true);
            onGif();
        } else {
            rbVideo.setChecked(true);
            onVideo();
        }
    }

    public void setListener(ExportSettingListener exportSettingListener) {
        this.mListener = exportSettingListener;
    }

    public void setExportInfo(ExportInfo exportInfo) {
        // Must be called before the view is created; later calls replace the object the controls
        // already write to, and the view is not refreshed.
        this.mExportInfo = new ExportInfo(exportInfo);
    }

}
