/*
 * Drives the live-room control menu: picture-in-picture, camera on/off, segmentation, camera
 * switch, filter, beauty, background, subtitle, music, and a recording strip. Shared state such as
 * camera-closed, full-screen, music and recorder data lives in the activity-scoped
 * LiveRoomViewModel. Actions the fragment cannot do itself go to the host activity through the
 * LiveMenuListener taken in onAttach. Nearly every click also sends an analytics event through
 * SensorsUtil. LiveData observers keep the music label, the delete and confirm buttons, and the
 * recording timer in step with the model.
 */
package com.pelvovik.demo.live.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.demo.live.LiveRoomViewModel;
import com.pelvovik.demo.live.listener.LiveMenuListener;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.utils.SysAlertDialog;
import com.alvaza.recorder.api.RecorderCore;
import com.dalrivio.publik.utils.SensorsUtil;

public class MenuMainFragment extends BaseFragment {

    //录制视图
    private TextView mTvRecorder, mTvDuration, mTvFps;
    private Button mBtnDelete, mBtnSure;
    private ImageView mBtnRecord;
    private ViewGroup mRlRecorderShow;

    private TextView mTvPip, mTvSegment;
    private TextView mIvCamera, mTvFilter, mTvMusic, mTvSwitch, mTvBeauty;
    private LiveRoomViewModel mViewModel;
    private LiveMenuListener mListener;
    private ViewGroup mRootMenu;
    private View mTvMusicClose;
    private ImageView mIvCancel;
    private String sesTitle = "";
    /**
     * Makes the double-tap hint appear only the first time this fragment instance hides the menu.
     */
    private boolean mIsToast = true;

    public static MenuMainFragment newInstance() {
        return new MenuMainFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_room_menu;
    }

    @Override
    public void initView(View view) {
        // This must run first: the lines below read mViewModel, and its observers are registered
        // before the views are looked up, which is why the music observer checks mTvMusic for
        // null.
        initViewModel();
        mRootMenu = $(R.id.rootMenu);
        mTvMusic = $(R.id.tv_music);
        mTvMusicClose = $(R.id.tvClearSound);
        mIvCancel = $(R.id.menu_cancel);
        $(R.id.menu_hide).setOnClickListener(v -> {
            SensorsUtil.sendClick(requireContext(),sesTitle,"隐藏",0);
            showModel(true);
        });

        mTvPip = $(R.id.menu_pip);
        // The button is selected when the camera view is not full screen, and it is refreshed
        // after each switch.
        mTvPip.setSelected(!mViewModel.isFullScreen());
        //画中画
        mTvPip.setOnClickListener(v -> {
            SensorsUtil.sendClick(requireContext(),sesTitle,"画中画",0);
            mViewModel.switchCameraSize();
            mTvPip.setSelected(!mViewModel.isFullScreen());
            mListener.onHideMenu();
        });
        mTvSegment = $(R.id.menu_segment);
        mTvSegment.setSelected(true);
        //开关摄像头
        mIvCamera = $(R.id.iv_camera);

        // Flips the camera-closed flag and disables every control that needs a live camera.
        // mTvSwitch and the other fields are assigned further down, but this lambda runs only on a
        // click after initView has finished, so they are set by then.
        mIvCamera.setOnClickListener(view13 -> {
            SensorsUtil.sendClick(requireContext(),sesTitle,"摄像头",0);
            boolean isCloseCamera = !mViewModel.isCloseCamera();
            mViewModel.setCloseCamera(isCloseCamera);
            mTvSwitch.setEnabled(!isCloseCamera);
            mTvFilter.setEnabled(!isCloseCamera);
            mTvBeauty.setEnabled(!isCloseCamera);
            mTvPip.setEnabled(!isCloseCamera);
            mTvSegment.setEnabled(!isCloseCamera);

            if (isCloseCamera) {
                Drawable drawable = ResourcesCompat.getDrawable(getContext().
                                getResources(),
                        R.drawable.ic_live_room_camera_close, null);
                if (drawable != null) {
                    // setCompoundDrawables uses the drawable's own bounds, unlike the
                    // WithIntrinsicBounds variant, so the bounds must be set first or the icon has
                    // zero size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                mIvCamera.setCompoundDrawables(null, drawable, null, null);
            } else {
                Drawable drawable =
                        ResourcesCompat.getDrawable(getContext().
                                        getResources(),
                                R.drawable.ic_live_room_camera_open, null);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                mIvCamera.setCompoundDrawables(null, drawable, null, null);
            }
        });

        //切换摄像头
        mTvSwitch = $(R.id.menu_switch);
        //滤镜
        mTvFilter = $(R.id.menu_filter);
        //美颜
        mTvBeauty = $(R.id.menu_beauty);
        // These handlers are attached only when the host activity implements LiveMenuListener;
        // otherwise these buttons have no click action.
        if (mListener != null) {
            mIvCancel.setOnClickListener(view14 -> {
                SensorsUtil.sendClick(requireContext(),sesTitle,"返回",0);
                mListener.onCancel();
            });
            //抠像
            mTvSegment.setOnClickListener(view15 -> {
                SensorsUtil.sendClick(requireContext(),sesTitle,"抠像",0);
                mListener.onSegment();
            });
            //切换摄像头
            mTvSwitch.setOnClickListener(view16 -> {
                SensorsUtil.sendClick(requireContext(),sesTitle,"翻转",0);
                // The camera-closed check repeats the disabled state set by the camera toggle, so
                // a click that still arrives does nothing while the camera is off.
                if (!mViewModel.isCloseCamera()) {
                    mListener.onSwitchCamera();
                }
            });
            //滤镜
            mTvFilter.setOnClickListener(view17 -> {
                SensorsUtil.sendClick(requireContext(),sesTitle,"滤镜",0);
                if (!mViewModel.isCloseCamera()) {
                    mListener.onFilter();
                }
            });
            //美颜
            mTvBeauty.setOnClickListener(view18 -> {
                SensorsUtil.sendClick(requireContext(),sesTitle,"美颜",0);
                if (!mViewModel.isCloseCamera()) {
                    mListener.onBeauty();
                }
            });
            //背景
            $(R.id.menu_background).setOnClickListener(view19 -> {
                SensorsUtil.sendClick(requireContext(),sesTitle,"背景",0);
                mListener.onBackground();
            });
            //字幕
            $(R.id.menu_subtitle).setOnClickListener(view110 -> {
                SensorsUtil.sendClick(requireContext(),sesTitle,"贴纸",0);
                mListener.onSubtitle();
            });
            mTvMusic.setOnClickListener(view111 -> {
                SensorsUtil.sendClick(requireContext(),sesTitle,"选择音乐",0);
                mListener.onMusic();
            });
            mTvMusicClose.setOnClickListener(v -> {
                // Clearing is skipped when no music is set.
                if (mViewModel.getLiveRoomData().getMusic() != null)
                    mViewModel.setMusicInfo(null, null);
            });

        }

        // Segmentation updates are ignored while the camera is closed, which keeps the button's
        // selected state unchanged until the camera reopens.
        mViewModel.getSegmentLiveData().observe(this, aBoolean -> {
            if (!mViewModel.isCloseCamera()) {
                mTvSegment.setSelected(aBoolean);
            }
        });


        initRecorder();
    }

    /***
     * 录制view初始化
     */
    private void initRecorder() {
        // 录制视图
        mTvRecorder = $(R.id.menu_recorder);
        mBtnDelete = $(R.id.btnDelete);
        mBtnRecord = $(R.id.btnRecord);
        mBtnSure = $(R.id.btnSure);
        mRlRecorderShow = $(R.id.rlRecordShow);
        mTvFps = $(R.id.tvFps);
        mTvDuration = $(R.id.tvRecorderDuration);

        // The recording strip starts out visible, with the recorder tab selected.
        mTvRecorder.setSelected(true);
        mTvRecorder.setOnClickListener(view -> {
            SensorsUtil.sendClick(requireContext(),sesTitle,"录制",0);
            // Toggles the record button. Hiding it during a recording also calls onRecorder, the
            // same callback the record button itself uses.
            if (mBtnRecord.getVisibility() == View.VISIBLE) {
                mBtnRecord.setVisibility(View.GONE);
                mTvRecorder.setSelected(false);
                if (RecorderCore.isRecording()) {
                    mListener.onRecorder();
                }

            } else {
                mBtnRecord.setVisibility(View.VISIBLE);
                mTvRecorder.setSelected(true);
            }
            // The picture-in-picture button's selected state now follows the record button's
            // visibility instead of the full-screen state.
            mTvPip.setSelected(mBtnRecord.getVisibility() == View.VISIBLE);
        });
        //删除
        mBtnDelete.setOnClickListener(view -> mViewModel.deleteRecorder());
        //确定
        mBtnSure.setOnClickListener(view -> mListener.onExport());
        //Recorder
        mBtnRecord.setOnClickListener(view -> {
            mListener.onRecorder();
        });
    }

    public boolean isShow() {
        // Counts VISIBLE and INVISIBLE as shown; it is false when the menu is GONE or before
        // initView has run.
        return mRootMenu != null && mRootMenu.getVisibility() != View.GONE;
    }

    private void initViewModel() {
        mViewModel = new ViewModelProvider(requireActivity()).get(LiveRoomViewModel.class);
        mViewModel.getStatueLiveData().observe(this, s -> {
            if (mTvMusic == null) {
                return;
            }
            // Only the "music" status is handled. With no music, the default label and icon return
            // and the clear button hides; otherwise the song name replaces the icon.
            if ("music".equals(s)) {
                SoundInfo music = mViewModel.getLiveRoomData().getMusic();
                if (music == null) {
                    mTvMusic.setText(R.string.vemultitrack_select_music);
                    mTvMusic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_room_select_music, 0, 0, 0);
                    mTvMusicClose.setVisibility(View.GONE);
                } else {
                    mTvMusicClose.setVisibility(View.VISIBLE);
                    mTvMusic.setText(music.getName());
                    mTvMusic.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        });
        //监听录制状态
        mViewModel.getRecorderData().observe(this, this::showDelete);

        mViewModel.getRecorderStatueData().observe(this, integer -> {
            // 2: recording progress update
            if (integer == 2) {
                mTvDuration.setText(mViewModel.getRecorderDuration());
                mTvFps.setText(mViewModel.getFps());
            } else {
                // Any other status sets the buttons from RecorderCore's current state, so a start
                // and a stop both reach this branch.
                recorderUi(!RecorderCore.isRecording());
            }
        });
    }

    /**
     * Receives true when not recording. When it is true, the delete and confirm buttons are hidden and
     * the duration panel is shown again.
     */
    private void recorderUi(boolean isDelete) {
        if (isDelete) {
            showDelete(0);
            mBtnRecord.setImageResource(R.drawable.btn_record_n);
            mRlRecorderShow.setVisibility(View.VISIBLE);
        } else {
            // The start-recording analytics event comes from this status change, not from the
            // button click.
            SensorsUtil.sendClick(requireContext(),sesTitle,"开始录制",0);
            mBtnRecord.setImageResource(R.drawable.btn_shutter_stop_record);
        }
    }


    private void showDelete(int duration) {
        // For example, a duration of 3 shows the delete, confirm and timer views with fresh
        // values, while 0 or a negative value hides all three.
        if (duration > 0) {
            mBtnDelete.setVisibility(View.VISIBLE);
            mBtnSure.setVisibility(View.VISIBLE);
            mRlRecorderShow.setVisibility(View.VISIBLE);
            mTvDuration.setText(mViewModel.getRecorderDuration());
            mTvFps.setText(mViewModel.getFps());
        } else {
            mBtnDelete.setVisibility(View.GONE);
            mBtnSure.setVisibility(View.GONE);
            mRlRecorderShow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The listener is taken only from the host context; if the host does not implement
        // LiveMenuListener, mListener stays null.
        if (context instanceof LiveMenuListener) {
            mListener = (LiveMenuListener) context;
        }
    }

    @Override
    public int onBackPressed() {
        // Back is consumed in two cases, both returning Activity.RESULT_CANCELED: a hidden menu is
        // shown again, and an active recording is sent to onRecorder. Every other case falls
        // through to BaseFragment.
        if (mRootMenu.getVisibility() == View.GONE) {
            showModel(false);
            return Activity.RESULT_CANCELED;
        }
        if (RecorderCore.isRecording()) {
            mListener.onRecorder();
            return Activity.RESULT_CANCELED;
        }
        return super.onBackPressed();
    }

    /****
     * 显示隐藏菜单
     * @param isHide true 隐藏 false 显示
     */
    public void showModel(boolean isHide) {
        // Only hiding notifies the listener through onHideMenu; showing the menu again just
        // restores its visibility.
        if (isHide) {
            mRootMenu.setVisibility(View.GONE);
            mListener.onHideMenu();
            if (mIsToast) {
                mIsToast = false;
                SysAlertDialog.showAutoHideDialog(getContext(), null,
                        getString(R.string.vemultitrack_double_prompt),
                        Toast.LENGTH_SHORT);
            }
        } else {
            mRootMenu.setVisibility(View.VISIBLE);
        }
    }
}
