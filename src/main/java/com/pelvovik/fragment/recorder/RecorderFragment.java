/*
 * Drives the on-screen controls of a camera capture screen and relays every tap to the hosting
 * activity, which must implement RecorderMenuListener because onAttach casts the context to it.
 * onCreateView wires the views and then applies the capture mode only when that listener is
 * already set, so onAttach has to run first. The host then pushes state back through the
 * MenuListener callbacks (recording on or off, elapsed time, saved files, music, flash), and these
 * only toggle visibility and icons. The mode, delay and speed live in fields shared by the click
 * handlers and those callbacks.
 */
package com.pelvovik.fragment.recorder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.base.BaseV4Fragment;
import com.elvivik.allcommon.manager.WrapContentLinearLayoutManager;
import com.pelvovik.ui.CustomMenuView;
import com.pelvovik.ui.ExtRadioGroup;
import com.alvaza.base.lib.ui.ExtImageView;
import com.alvaza.base.lib.ui.ExtTextView;

import java.util.ArrayList;
import java.util.Locale;

public class RecorderFragment extends BaseV4Fragment implements MenuListener {

    /**
     * Speed multipliers picked by the speed radio group's id, so that id must be 0 to 4; index 2
     * is normal speed.
     */
    private static final double[] SPEED_DEFINE = {1D / 3D, 0.5D, 1D, 2D, 3D};
    private CustomMenuView mMenuView;
    private RecorderMenuListener mMenuListener;
    private LinearLayout mLlMenuTop, mLlMenuLeft, mLlMenuRight;
    /**
     * Mode read from the host: 0 lets the user switch between photo and video, 2 fixes photo mode,
     * and any other value fixes video mode.
     */
    private int mMenuVeStatue = 0;
    /**
     * 0 means photo and 1 means video; the shutter click sends onRecorder(true) only for photo.
     */
    private int mMenuCurrent = 0;
    private RelativeLayout mRlTime;
    private TextView mTvTime;
    private TextView mTvFps;
    private LinearLayout mLlSpeed;
    private ExtTextView mTvMusic;

    private RecyclerView mRvFile;
    private ExtImageView mBtnRecorder;
    private ImageView mBtnSure;
    private SaveFileAdapter mSaveFileAdapter;
    private ImageView mMenDelay;
    private ImageView mMenFlash;
    private ImageView mIvSpeed;
    /**
     * Self-timer seconds, cycled by the delay button through 0, 3, 5 and 7.
     */
    private int mDelayTime = 0;
    private double mSpeed = 1D;

    public RecorderFragment() {

    }

    public static RecorderFragment newInstance() {
        return new RecorderFragment();
    }

    /**
     * Must run after initView, because it uses mMenuView, mIvSpeed and mBtnRecorder, which
     * initView assigns.
     */
    private void init() {
        mMenuVeStatue = mMenuListener.getMenuStatue();
        if (mMenuVeStatue != 0) {
            mMenuView.setVisibility(View.GONE);
            if (mMenuVeStatue == 2) {
                mIvSpeed.setVisibility(View.GONE);
                mMenuCurrent = 0;
                mBtnRecorder.setImageResource(R.drawable.btn_photo_n);
            } else {
                mMenuCurrent = 1;
                mBtnRecorder.setImageResource(R.drawable.btn_shutter_stop_record);
            }
        } else {
            ArrayList<String> titles = new ArrayList<>();
            titles.add(getString(R.string.select_camera_photo));
            titles.add(getString(R.string.select_camera_video));
            mMenuView.addMenu(titles, 0);
            // Switching mode always closes the speed panel; the speed button is shown only in
            // video mode.
            mMenuView.setListener(current -> {
                mMenuCurrent = current;
                mLlSpeed.setVisibility(View.GONE);
                if (current == 0) {
                    mIvSpeed.setVisibility(View.GONE);
                    mBtnRecorder.setImageResource(R.drawable.btn_photo_n);
                } else {
                    mIvSpeed.setVisibility(View.VISIBLE);
                    mBtnRecorder.setImageResource(R.drawable.btn_shutter_stop_record);
                }
            });
        }
    }

    private void initView() {
        $(R.id.menu_cancel).setOnClickListener(view -> mMenuListener.onCancel());

        mMenDelay = $(R.id.menu_delay);
        mMenDelay.setOnClickListener(view -> {
            // Adding 2 then clamping gives the cycle 0→2→3, 3→5, 5→7, 7→9→0, so the value is only
            // ever 0, 3, 5 or 7, and the icon below matches it.
            mDelayTime += 2;
            if (mDelayTime > 7) {
                mDelayTime = 0;
            } else if (mDelayTime < 3) {
                mDelayTime = 3;
            }
            mMenuListener.onDelay(mDelayTime);
            if (mDelayTime == 3) {
                mMenDelay.setImageResource(R.drawable.camera_delay_3);
            } else if (mDelayTime == 5) {
                mMenDelay.setImageResource(R.drawable.camera_delay_5);
            } else if (mDelayTime == 7) {
                mMenDelay.setImageResource(R.drawable.camera_delay_7);
            } else {
                mMenDelay.setImageResource(R.drawable.camera_delay_n);
            }
        });
        mMenFlash = $(R.id.menu_flash);
        mMenFlash.setOnClickListener(view -> mMenuListener.onFlash());
        $(R.id.menu_music).setOnClickListener(view -> mMenuListener.onMusic());
        $(R.id.menu_switch).setOnClickListener(view -> mMenuListener.onSwitch());
        mMenuView = $(R.id.cmv_rec_photo);
        mLlMenuTop = $(R.id.menu_top);
        mLlMenuLeft = $(R.id.menu_left);
        mLlMenuRight = $(R.id.menu_right);
        mRlTime = $(R.id.rl_time);
        mTvTime = $(R.id.tv_time);
        mTvFps = $(R.id.tv_fps);
        mLlSpeed = $(R.id.ll_speed);
        ExtRadioGroup speedRg = $(R.id.rg_speed);
        speedRg.setListener(id -> {
            // An id outside 0 to 4 would throw ArrayIndexOutOfBoundsException.
            mSpeed = SPEED_DEFINE[id];
            mMenuListener.onSpeed(mSpeed);
            // Compared with a tolerance rather than ==, since the entries are doubles such as 1/3;
            // only the 1.0 entry shows the "off" icon.
            if (Math.abs(mSpeed - 1D) < 0.01D) {
                mIvSpeed.setImageResource(R.drawable.btn_camera_speed_off);
            } else {
                mIvSpeed.setImageResource(R.drawable.btn_camera_speed_on);
            }
        });

        mTvMusic = $(R.id.tv_music);
        // Tapping the music label asks the host to drop the track and hides the label at once,
        // without waiting for setMusic.
        mTvMusic.setOnClickListener(view -> {
            mMenuListener.onDeleteMusic();
            mTvMusic.setVisibility(View.GONE);
        });
        mRvFile = $(R.id.rv_file);
        mBtnSure = $(R.id.btn_sure);
        mBtnSure.setOnClickListener(view -> mMenuListener.onNext());
        mRvFile.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mSaveFileAdapter = new SaveFileAdapter(Glide.with(this));
        mRvFile.setAdapter(mSaveFileAdapter);
        mSaveFileAdapter.setSaveListener(new SaveFileAdapter.OnSaveListener() {
            @Override
            public void onClickItem(int position) {
            }

            // The adapter position is passed on unchanged, so the host's file list must share the
            // adapter's order.
            @Override
            public void onDelete(int position) {
                mMenuListener.onDeleteFile(position);
            }
        });
        $(R.id.menu_filter).setOnClickListener(view -> mMenuListener.onFilter());
        $(R.id.menu_beauty).setOnClickListener(view -> mMenuListener.onBeauty());
        // Assigned after the speed group listener that uses it; that is fine only because the
        // listener runs on a later tap.
        mIvSpeed = $(R.id.menu_speed);
        // The speed button and the speed panel replace each other: opening the panel hides the
        // button, and closing it shows the button again.
        mIvSpeed.setOnClickListener(view -> {
            if (mLlSpeed.getVisibility() == View.VISIBLE) {
                mLlSpeed.setVisibility(View.GONE);
                mIvSpeed.setVisibility(View.VISIBLE);
            } else {
                mLlSpeed.setVisibility(View.VISIBLE);
                mIvSpeed.setVisibility(View.GONE);
            }
        });
        mBtnRecorder = $(R.id.btnRecorder);
        mBtnRecorder.setOnClickListener(view -> mMenuListener.onRecorder(mMenuCurrent == 0));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement RecorderMenuListener.
        mMenuListener = (RecorderMenuListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_recorder, container, false);
        // Without a listener the controls stay unwired, and later callbacks such as setRecorderUI
        // would hit null fields.
        if (mMenuListener != null) {
            initView();
            init();
        }
        return mRoot;
    }

    @Override
    public int onBackPress() {
        if (mLlSpeed.getVisibility() == View.VISIBLE) {
            mLlSpeed.setVisibility(View.GONE);
            if (mMenuCurrent == 1) {
                mIvSpeed.setVisibility(View.VISIBLE);
            }
            return 0;
        }
        return -1;
    }

    @Override
    public void setEnabledFlash(boolean enabled) {
        if (mMenFlash != null) {
            mMenFlash.setEnabled(enabled);
        }
    }

    @Override
    public void setRecorderUI(boolean recording) {
        if (recording) {
            mLlMenuTop.setVisibility(View.GONE);
            mLlMenuLeft.setVisibility(View.GONE);
            mLlMenuRight.setVisibility(View.GONE);
            mLlSpeed.setVisibility(View.GONE);
            mIvSpeed.setVisibility(View.GONE);
            mRvFile.setVisibility(View.GONE);
            mTvMusic.setVisibility(View.GONE);
            mMenuView.setVisibility(View.GONE);
            mBtnRecorder.setImageResource(R.drawable.btn_record_n);
        } else {
            mLlMenuTop.setVisibility(View.VISIBLE);
            mLlMenuLeft.setVisibility(View.VISIBLE);
            mLlMenuRight.setVisibility(View.VISIBLE);
            // The timer row is shown again by the next screenDuration call.
            mRlTime.setVisibility(View.GONE);
            if (mSaveFileAdapter != null && mSaveFileAdapter.getItemCount() > 0) {
                mRvFile.setVisibility(View.VISIBLE);
            }
            if (mTvMusic.getText() != null && !TextUtils.isEmpty(mTvMusic.getText().toString())) {
                mTvMusic.setVisibility(View.VISIBLE);
            }
            if (mMenuVeStatue == 0) {
                mMenuView.setVisibility(View.VISIBLE);
            }
            if (mMenuCurrent == 1) {
                mIvSpeed.setVisibility(View.VISIBLE);
            }
            mBtnRecorder.setImageResource(R.drawable.btn_shutter_stop_record);
        }
    }

    @Override
    public void screenDuration(String duration, int fps) {
        mRlTime.setVisibility(View.VISIBLE);
        mTvTime.setText(duration);
        // For example, duration "00:05" with fps 30 shows "00:05" and "30fps".
        mTvFps.setText(String.format(Locale.CHINA, "%dfps", fps));
    }

    @Override
    public void setSaveFile(ArrayList<String> files) {
        // A null or empty list hides the file strip and confirm button and restores the mode
        // switcher in switchable mode.
        if (files != null && files.size() > 0) {
            mMenuView.setVisibility(View.GONE);
            mRvFile.setVisibility(View.VISIBLE);
            // The confirm button is shown for photo mode, or in video mode only when the host's
            // isNext allows going on.
            if (mMenuCurrent == 0 || mMenuListener.isNext()) {
                mBtnSure.setVisibility(View.VISIBLE);
            } else {
                mBtnSure.setVisibility(View.GONE);
            }
            // The whole list is handed to the adapter's addAll.
            mSaveFileAdapter.addAll(files);
        } else {
            mRvFile.setVisibility(View.GONE);
            mBtnSure.setVisibility(View.GONE);
            if (mMenuVeStatue == 0) {
                mMenuView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setMusic(String musicName) {
        // Clearing the text as well as hiding the label means setRecorderUI's empty-text check
        // keeps it hidden after recording stops.
        if (TextUtils.isEmpty(musicName)) {
            mTvMusic.setVisibility(View.GONE);
            mTvMusic.setText(null);
        } else {
            mTvMusic.setVisibility(View.VISIBLE);
            mTvMusic.setText(musicName);
        }
    }
}
