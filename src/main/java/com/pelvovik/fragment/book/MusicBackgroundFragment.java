/*
 * Hosts a bottom panel for mixing background music. The caller creates it through newInstance with
 * a starting mix level, which onAttach reads back before onCreateView inflates the layout, binds
 * the views in init and attaches listeners in onListener. Both seek bars report their raw progress
 * to a percentage label and to the ClickListener set by setClickListenr, and onClick routes button
 * taps to the same listener. Once the view exists, the host drives the panel from outside with
 * setMixFactor, setPathInfo, setPathInfoVG and setAddMusicVG.
 */
package com.pelvovik.fragment.book;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elvivik.allcommon.utils.PermissionHelper;
import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MusicBackgroundFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvComplete;
    private TextView tvLoading;
    private TextView tvLoading1;
    private TextView tvReplace;
    private TextView tvAddMusic;
    private TextView tvMusicPath;
    private TextView tvClosePath;
    private SeekBar musicSeekBar;
    private SeekBar musicSeekBar1;
    private ImageView imgReplace;
    private ImageView imgClosePath;
    private ImageView img_close;
    private LinearLayout llPathInfo;
    private LinearLayout llMusicInfo;
    private LinearLayout llPrimordial;
    /**
     * Starting level for musicSeekBar, 0 unless the "mMixFactor" argument supplies one; init
     * applies it once, and later changes go through setMixFactor.
     */
    private int mMixFactor = 0;
    /**
     * Read only in init to decide whether the path and music panels start shown; with its initial
     * false, both start hidden.
     */
    private boolean isDisplayDubbing = false;
    /**
     * Every tap and seek-bar change dereferences this without a null check, so setClickListenr
     * must run before the user can interact with the view.
     */
    private ClickListener clickListener;

    @SuppressLint("SetTextI18n")
    private void init() {
        tvComplete = (TextView) mRoot.findViewById(R.id.tv_complete);
        musicSeekBar = (SeekBar) mRoot.findViewById(R.id.musicSeekBar);
        tvLoading = (TextView) mRoot.findViewById(R.id.tv_loading);
        tvLoading1 = (TextView) mRoot.findViewById(R.id.tv_loading1);
        tvAddMusic = (TextView) mRoot.findViewById(R.id.tv_add_music);
        llPathInfo = (LinearLayout) mRoot.findViewById(R.id.ll_path_info);
        llMusicInfo = (LinearLayout) mRoot.findViewById(R.id.ll_music_info);
        imgReplace = (ImageView) mRoot.findViewById(R.id.img_replace);
        tvReplace = (TextView) mRoot.findViewById(R.id.tv_replace);
        tvMusicPath = (TextView) mRoot.findViewById(R.id.tv_music_path);
        imgClosePath = (ImageView) mRoot.findViewById(R.id.img_close_path);
        tvClosePath = (TextView) mRoot.findViewById(R.id.tv_close_path);
        llPrimordial = (LinearLayout) mRoot.findViewById(R.id.ll_primordial);
        musicSeekBar1 = (SeekBar) mRoot.findViewById(R.id.musicSeekBar1);
        img_close=mRoot.findViewById(R.id.img_close);
        if (isDisplayDubbing) {
            llPathInfo.setVisibility(View.VISIBLE);
            llMusicInfo.setVisibility(View.VISIBLE);
        } else {
            llPathInfo.setVisibility(View.GONE);
            llMusicInfo.setVisibility(View.GONE);
        }
        // Label and bar are set before onListener attaches the seek-bar listeners, so these
        // starting values do not reach onLoading. For example, newInstance(40) starts the bar at
        // 40 with the label reading "40%".
        tvLoading.setText(mMixFactor + "%");
        musicSeekBar.setProgress(mMixFactor);
        // The second bar starts full at 100, the same value that setPathInfoVG(false) restores.
        musicSeekBar1.setProgress(100);

    }

    private void initView() {
        getActivity();
    }

    private void notifyAddMusic() {
        clickListener.onAddMusic();
    }

    /**
     * Keeps the level in the arguments Bundle under "mMixFactor", so it is still there when the
     * fragment is re-created, and onAttach reads it back.
     */
    public static MusicBackgroundFragment newInstance(int mMixFactor) {
        Bundle args = new Bundle();
        args.putInt("mMixFactor", mMixFactor);
        MusicBackgroundFragment fragment = new MusicBackgroundFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before onCreateView, so mMixFactor holds the argument by the time init applies it;
        // with no arguments it stays 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mMixFactor = arguments.getInt("mMixFactor");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Add-music and both replace views share one branch, and the two close-path views hide the
        // panels before telling the listener. Every tap, matched or not, is passed to the
        // analytics helper at the end.
        if (v.getId() == R.id.tv_complete) {
            clickListener.onComplete();
        } else if (v.getId() == R.id.tv_add_music
                || v.getId() == R.id.img_replace
                || v.getId() == R.id.tv_replace) {
            // 添加音乐
            PermissionHelper.requestWithOptions(requireActivity(), true, false, false, "1", this::notifyAddMusic);
        } else if (v.getId() == R.id.img_close_path
                || v.getId() == R.id.tv_close_path) {
            // 关闭配音
            setPathInfoVG(false);
            // Runs after setPathInfoVG(false), whose reset of musicSeekBar1 may already have sent
            // onReplaceLoading(100) to the listener.
            clickListener.onCloseMusic();
        } else if (v.getId() == R.id.img_close) {
            clickListener.onClose();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // init and onListener both read views through mRoot, so the layout must be inflated before
        // either of them runs.
        mRoot = inflater.inflate(R.layout.vemultitrack_book_fragment_music_background, container, false);
        initView();
        init();
        onListener();
        return mRoot;
    }

    /**
     * Must run after init, since it dereferences every bound view.
     */
    public void onListener() {
        tvComplete.setOnClickListener(this);
        tvAddMusic.setOnClickListener(this);
        imgReplace.setOnClickListener(this);
        tvReplace.setOnClickListener(this);
        imgClosePath.setOnClickListener(this);
        tvClosePath.setOnClickListener(this);
        img_close.setOnClickListener(this);

        /**
         * 设置当前进度改变的监听器
         */
        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            /**
             * 当拖动停止后，就会调用这个方法
             */
            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }

            /**
             * 当拖动条开始拖动时，调用这个方法
             */
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            /**
             * 进度条改变时，调用这个方法
             */
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Fires for user drags and for programmatic setProgress calls alike, so
                // setMixFactor also reaches onLoading when the value actually changes.
                tvLoading.setText(progress + "%");
                clickListener.onLoading(progress);
            }
        });

        musicSeekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            /**
             * 当拖动停止后，就会调用这个方法
             */
            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }

            /**
             * 当拖动条开始拖动时，调用这个方法
             */
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            /**
             * 进度条改变时，调用这个方法
             */
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Also fires for the reset to 100 made by setPathInfoVG(false), so the listener
                // and tvLoading1 follow it.
                tvLoading1.setText(progress + "%");
                clickListener.onReplaceLoading(progress);
            }
        });
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button frees its space. tvAddMusic is dereferenced
     * directly, so the view must already be created.
     */
    public void setAddMusicVG(boolean visibility) {
        if (visibility) {
            tvAddMusic.setVisibility(View.VISIBLE);
        } else {
            tvAddMusic.setVisibility(View.GONE);
        }
    }

    public void setClickListenr(ClickListener listenr) {
        this.clickListener = listenr;
    }

    /**
     * A changed progress triggers the bar's listener, which writes the label and calls onLoading.
     * An unchanged value triggers nothing, so the explicit setText keeps the label in step either
     * way.
     */
    @SuppressLint("SetTextI18n")
    public void setMixFactor(int mMixFactor) {
        musicSeekBar.setProgress(mMixFactor);
        tvLoading.setText(mMixFactor + "%");
    }

    public void setPathInfo(String path) {
        // Does nothing until onCreateView has bound tvMusicPath.
        if (tvMusicPath != null) {
            tvMusicPath.setText(path);
        }
    }

    public void setPathInfoVG(boolean visible) {
        // Does nothing before the view exists. Hiding also returns musicSeekBar1 to 100, which, if
        // the bar was lower, updates tvLoading1 and calls onReplaceLoading(100).
        if (llPathInfo != null&&llMusicInfo!=null) {
            if (visible) {
                llPathInfo.setVisibility(View.VISIBLE);
                llMusicInfo.setVisibility(View.VISIBLE);
            } else {
                musicSeekBar1.setProgress(100);
                llPathInfo.setVisibility(View.GONE);
                llMusicInfo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * onLoading and onReplaceLoading receive the raw seek-bar progress, the same number the labels
     * show with a percent sign.
     */
    public interface ClickListener {
        void onComplete();

        void onLoading(int progress);

        void onCloseMusic();

        void onAddMusic();

        void onReplace();

        void onReplaceLoading(int progress);

        void onClose();
    }

}
