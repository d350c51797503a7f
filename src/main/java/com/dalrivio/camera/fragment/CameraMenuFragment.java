/*
 * Builds the camera screen's control overlay: it inflates the menu layout, binds its buttons and
 * forwards taps and touches to the CameraMenuListener the host supplies. The host pushes recording
 * state back through the public methods. State is shared with the activity through
 * CameraViewModel: the fragment observes the front-camera and zoom LiveData, and reads the aspect
 * type and the recorded video list. setMenuListener must be called before the view is created,
 * because onCreateView queries the listener directly. mUIType, read from the SDK camera config,
 * decides which controls appear. mCurrentMenu holds the capture-mode code (100, 101, 102 or 103)
 * that is shared with the recorder button and the mode menu.
 */
package com.dalrivio.camera.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.recorder.api.RecorderCore;
import com.dalrivio.camera.R;
import com.dalrivio.camera.api.SdkEntry;
import com.dalrivio.camera.api.manager.NetWorkConfiguration;
import com.dalrivio.camera.base.BaseFragment;
import com.dalrivio.camera.listener.CameraMenuListener;
import com.dalrivio.camera.model.MusicData;
import com.dalrivio.camera.ui.CustomMenuView;
import com.dalrivio.camera.ui.ExtRadioGroup;
import com.dalrivio.camera.ui.ExtRoundRectSimpleDraweeView;
import com.dalrivio.camera.ui.RecorderProgressViewNew;
import com.dalrivio.publik.utils.glide.GlideUtils;
import com.dalrivio.camera.utils.PopWindCameraProportion;
import com.dalrivio.camera.utils.PopWindCameraWhiteBalance;
import com.dalrivio.camera.utils.Utils;
import com.dalrivio.camera.viewmodel.CameraViewModel;

import java.util.ArrayList;

public class CameraMenuFragment extends BaseFragment {

	private RecorderProgressViewNew mBtnRecorder;

	private ImageView mIvCancel;
	private ImageView mIvAlbum;
	private ImageView mIvDelete;
	private ImageView mIvComplete;

	private ScrollView mSvMenu;

	private TextView mTvSetting;
	private TextView mTvSpeed;
	private TextView mTvTime;
	private TextView mTvCountDown;
	private TextView mTvFlashLamp;
	private TextView mTvFlip;
	private TextView mTVZoom;
	private TextView mTvBalance;
	private TextView mTvBeautify;
	private TextView mTvParticle;
	private TextView mTvFilter;
	private TextView mTvProportion;
	private TextView mTvMusic;
	private View mTvMusicClose;

	private ExtRadioGroup mExtRadioGroup;
	private RelativeLayout rvRecorderLayout;

	private CustomMenuView mCustomMenuView;
	private LinearLayout aeTempletMenu;
	private ExtRoundRectSimpleDraweeView mBtnTemp;

	//录像 or 拍照
	private int mCurrentMenu = 101;
	/**
	 * Rate multiplier sent to onSpeed. It is only ever assigned from SPEED_DEFINE or the literal
	 * 1.0, so the exact equality test in getSpeedIndex can match it.
	 */
	private double mCurrentSpeed = 1.0;

	//录制时长菜单 对应速率定义
	private final static double[] SPEED_DEFINE = new double[]{1 / 3.d, 1 / 2.d, 1, 2, 3};

	public static CameraMenuFragment newInstance() {
		return new CameraMenuFragment();
	}

	/**
	 * Several public methods and onCreateView call this without a null check, so it must be set
	 * first.
	 */
	private CameraMenuListener mMenuListener;
	private CameraViewModel mViewModel;
	/**
	 * Stays 0 until onCreateView reads the config. initView handles values 0 to 5; any other value
	 * leaves the layout's default visibility.
	 */
	private int mUIType = 0;

	/**
	 * Maps the current rate back to its position in SPEED_DEFINE, e.g. 0.5 gives 1. If nothing
	 * matches it falls back to 2, the 1x entry.
	 */
	private int getSpeedIndex() {
		for (int i = 0; i < SPEED_DEFINE.length; i++) {
			if (mCurrentSpeed == SPEED_DEFINE[i])
				return i;
		}
		return 2;
	}

	/**
	 * Runs from onCreateView once mRoot is inflated and mUIType is known.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void initView() {

		mBtnRecorder = $(R.id.btnRecorder);
		mIvCancel = $(R.id.ivCancel);
		mIvAlbum = $(R.id.ivAlbum);
		mIvDelete = $(R.id.ivDelete);
		mIvComplete = $(R.id.ivComplete);
		// Delete and complete start hidden; showDeleteBtn reveals them once clips exist.
		mIvDelete.setVisibility(View.GONE);
		mIvComplete.setVisibility(View.GONE);
		mTvTime = $(R.id.tvTime);
		mSvMenu = $(R.id.svMenu);
		mTvSetting = $(R.id.tvSetting);
		mTvSpeed = $(R.id.tvSpeed);
		mTvCountDown = $(R.id.tvCountDown);
		mTvFlashLamp = $(R.id.tvFlashLamp);
		mTvFlip = $(R.id.tvFlip);
		mTvBalance = $(R.id.tvWhiteBalance);
		mTvBeautify = $(R.id.tvBeautify);
		mTvParticle = $(R.id.tvParticle);
		mTvFilter = $(R.id.tvFilter);
		rvRecorderLayout = $(R.id.rlShot);
		mTvProportion = $(R.id.tvProportion);
		mExtRadioGroup = $(R.id.mixRecorderSpeed);
		mCustomMenuView = $(R.id.cmv_rec_photo);
		aeTempletMenu = $(R.id.aeTempletMenu);
		mBtnTemp = $(R.id.ivRecorderTemplet);
		mTvMusic = $(R.id.tv_music);
		mTvMusicClose = $(R.id.tvClearSound);

		// Types 0 to 2 show the mode menu with the recorder in 101, and only type 0 also shows the
		// proportion button. Type 3 hides the mode menu and starts in 100. Types 4 and 5 show the
		// template entry and start in 103.
		if (mUIType == 0) {
			mTvProportion.setVisibility(View.VISIBLE);
			aeTempletMenu.setVisibility(View.GONE);
			mCustomMenuView.setVisibility(View.VISIBLE);
			mBtnRecorder.setStatue(101);
		} else if (mUIType == 1) {
			mTvProportion.setVisibility(View.GONE);
			aeTempletMenu.setVisibility(View.GONE);
			mCustomMenuView.setVisibility(View.VISIBLE);
			mBtnRecorder.setStatue(101);
		} else if (mUIType == 2) {
			mTvProportion.setVisibility(View.GONE);
			aeTempletMenu.setVisibility(View.GONE);
			mCustomMenuView.setVisibility(View.VISIBLE);
			mBtnRecorder.setStatue(101);
		} else if (mUIType == 3) {
			mTvProportion.setVisibility(View.VISIBLE);
			aeTempletMenu.setVisibility(View.GONE);
			mCustomMenuView.setVisibility(View.INVISIBLE);
			mBtnRecorder.setStatue(100);
		} else if (mUIType == 4) {
			mTvProportion.setVisibility(View.GONE);
			aeTempletMenu.setVisibility(View.VISIBLE);
			mCustomMenuView.setVisibility(View.INVISIBLE);
			mBtnRecorder.setStatue(103);
		} else if (mUIType == 5) {
			mTvProportion.setVisibility(View.GONE);
			aeTempletMenu.setVisibility(View.VISIBLE);
			mCustomMenuView.setVisibility(View.INVISIBLE);
			mBtnRecorder.setStatue(103);
		}


		// Position indexes SPEED_DEFINE directly. The speed button stays highlighted for any
		// choice other than index 2, e.g. position 0 selects a rate of one third and marks the
		// button selected.
		mExtRadioGroup.setIListener(position -> {
			mTvSpeed.setSelected(position != 2);
			mCurrentSpeed = SPEED_DEFINE[position];
			if (mMenuListener != null) {
				mMenuListener.onSpeed(mCurrentSpeed);
			}
		});
		// The initial selection comes from mCurrentSpeed, so a recreated view keeps the chosen
		// rate.
		int index = getSpeedIndex();
		mExtRadioGroup.addMenu(index, getResources().getStringArray(R.array.vecamera_record_speed));
		mIvCancel.setOnClickListener(v -> {
			if (mMenuListener != null)
				mMenuListener.onCancel();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		mTvProportion.setOnClickListener(v -> {
			// The popup opens with the view model's current aspect type preselected and passes the
			// chosen ratio to the listener.
			new PopWindCameraProportion()
					.show(getActivity(), mTvProportion, mViewModel.getRecordAspType().getValue(), ratio -> {
						if (mMenuListener != null) {
							mMenuListener.onProportion(ratio);
						}
					});
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		mTvSetting.setOnClickListener(v -> {
			if (mMenuListener != null) {
				mMenuListener.onSetting();
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		mTvSpeed.setOnClickListener(v -> {
			// The speed row toggles according to its current visibility.
			boolean isShowSpeed = $(R.id.ll_speed).getVisibility() == View.VISIBLE;
			showSpeedLayout(!isShowSpeed);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		mTvCountDown.setOnClickListener(v -> {
			// Settings stay disabled once a countdown starts, until the host calls
			// setSettingEnabled.
			mTvSetting.setEnabled(false);
			if (mMenuListener != null) {
				mMenuListener.onCountDown();
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		mTvFlashLamp.setOnClickListener(v -> {
			if (mMenuListener != null) {
				// The toggle only happens when a listener exists. The flash mode is applied 50 ms
				// later, and isFront is then re-posted with its unchanged value so that
				// onFrontCamera runs again and resyncs the button with
				// RecorderCore.getFlashMode().
				mTvFlashLamp.setSelected(!mTvFlashLamp.isSelected());
				mTvFlashLamp.postDelayed(() -> {
					RecorderCore.setFlashMode(mTvFlashLamp.isSelected());
					mViewModel.getIsFront().postValue(mViewModel.getIsFront().getValue());
				}, 50);
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		mTvFlip.setOnClickListener(v -> {
			if (mMenuListener != null) {
				mMenuListener.onFlip();
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});

		mTvBalance.setOnClickListener(v -> {
			new PopWindCameraWhiteBalance().show(getActivity(), mTvBalance, mViewModel);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		mTvBeautify.setOnClickListener(v -> {
			if (mMenuListener != null) {
				// shotBtn(true) hides the capture controls and raises the menu before the panel
				// opens; beautify, particle, filter, template and music all follow this order.
				shotBtn(true);
				mMenuListener.onBeautify();
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		mTvParticle.setOnClickListener(v -> {
			if (mMenuListener != null) {
				shotBtn(true);
				mMenuListener.onParticle();
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		mTvFilter.setOnClickListener(v -> {
			if (mMenuListener != null) {
				shotBtn(true);
				mMenuListener.onFilter();
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		mIvAlbum.setOnClickListener(v -> {
			if (mMenuListener != null) {
				mMenuListener.onAlbum();
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		mIvDelete.setOnClickListener(v -> {
			if (mMenuListener != null)
				mMenuListener.onDelete();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		mIvComplete.setOnClickListener(v -> {
			if (mMenuListener != null)
				mMenuListener.onComplete();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		// Returning true consumes every event, so the listener receives the whole down, move and
		// up sequence and decides when recording starts and stops.
		mBtnRecorder.setOnTouchListener((view, motionEvent) -> {
			if (mMenuListener != null) {
				mMenuListener.onRecorder( motionEvent);
			}
			return true;
		});
		aeTempletMenu.setOnClickListener(v -> {
			if (mMenuListener != null) {
				shotBtn(true);
				mMenuListener.onTemplate();
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});

		mTvMusic.setOnClickListener(v -> {
			if (mMenuListener != null) {
				shotBtn(true);
				mMenuListener.onMusic();
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		mTvMusicClose.setOnClickListener(v -> {
			// Clearing goes through selectedMusic(null), which resets the label and also reports
			// null to the listener.
			selectedMusic(null);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
	}

	/**
	 * Returns early when it is called before initView has bound the views. The front camera
	 * disables and deselects the flash; the back camera restores the selection from RecorderCore.
	 */
	private void onFrontCamera(boolean isFront) {
		if (mTvFlashLamp == null)
			return;

		if (isFront) {
			mTvFlashLamp.setEnabled(false);
			mTvFlashLamp.setSelected(false);
		} else {
			mTvFlashLamp.setEnabled(true);
			mTvFlashLamp.setSelected(RecorderCore.getFlashMode());
		}
	}

	/**
	 * Records the mode, notifies the listener and sets the recorder button. Mode 102 hides speed
	 * and countdown. In either case the time label is INVISIBLE rather than GONE, so it keeps its
	 * space until updateRecordTime shows it.
	 */
	private void onRectOrPhoto(int curr) {
		mCurrentMenu = curr;
		if (mMenuListener != null)
			mMenuListener.onRectOrPhoto(curr);

		mBtnRecorder.setStatue(curr);

		if (curr == 102) {
			mTvSpeed.setVisibility(View.GONE);
			mTvCountDown.setVisibility(View.GONE);
			mTvTime.setVisibility(View.INVISIBLE);
		}else{
			mTvSpeed.setVisibility(View.VISIBLE);
			mTvCountDown.setVisibility(View.VISIBLE);
			mTvTime.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * A positive time shows the formatted label; zero or a negative value hides it, e.g. after a
	 * reset to -1.
	 */
	private void updateRecordTime(int time) {
		if (time > 0) {
			if (mTvTime.getVisibility() != View.VISIBLE) {
				mTvTime.setVisibility(View.VISIBLE);
			}
			mTvTime.setText(Utils.stringForTime(time, false, false));
		} else {
			mTvTime.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Forwards to the recorder button.
	 */
	public void addPauseTime() {
		mBtnRecorder.addPauseTime();
	}

	@SuppressLint("SetTextI18n")
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		mRoot = inflater.inflate(R.layout.vecamera_menu_fragment_layout, container, false);
		// The ViewModel is scoped to the activity, so this fragment shares one instance with
		// everything else in that activity.
		mViewModel = new ViewModelProvider(requireActivity()).get(CameraViewModel.class);
		mViewModel.getIsFront().observe(getViewLifecycleOwner(), this::onFrontCamera);
		// Must be read before initView, which branches on it.
		mUIType = SdkEntry.getSdkService().getCameraConfig().cameraUIType;
		initView();

		// Camera-only mode 2 locks the screen to 102 and mode 1 locks it to 101, with the mode
		// menu hidden. The switch is posted with a 0 delay, so it runs on a later main-thread
		// message, after onCreateView returns.
		if (mMenuListener.getCameraOnlyMode() == 2) {
			mCustomMenuView.setVisibility(View.INVISIBLE);
			mCustomMenuView.postDelayed(() -> {
				mCurrentMenu = 102;
				onRectOrPhoto(102);
			}, 0);

		} else if (mMenuListener.getCameraOnlyMode() == 1) {
			mCustomMenuView.setVisibility(View.INVISIBLE);
			mCustomMenuView.postDelayed(() -> {
				mCurrentMenu = 101;
				onRectOrPhoto(101);
			}, 0);

		} else {
			// Without a locked mode, the mode list is built. The 100 entry is offered only for UI
			// type 3, and mCurrentMenu preselects an entry.
			ArrayList<CustomMenuView.Bean> list = new ArrayList<>();
			if(mUIType == 3)
				list.add(new CustomMenuView.Bean(getString(R.string.vecamera_menu_MV_15s), 100));
			list.add(new CustomMenuView.Bean(getString(R.string.vecamera_menu_videotape), 101));
			list.add(new CustomMenuView.Bean(getString(R.string.vecamera_menu_photograph), 102));
			mCustomMenuView.addMenu(list, mCurrentMenu);
			// The picker reports a position, which is converted to a mode id before switching.
			mCustomMenuView.setListener(pos -> {
				onRectOrPhoto(mCustomMenuView.getMenuId(pos));
			});
		}


		mTVZoom = $(R.id.tvZoom);
		mTVZoom.setOnClickListener(v -> {
			// Below 2 it asks for 2x, otherwise for the reverse, e.g. 1.0 passes true and 2.0
			// passes false.
			Float zoom = mViewModel.getZoomValueLiveData().getValue();
			mMenuListener.switch2X(zoom < 2);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		// The label shows the raw float with an X suffix, e.g. 2.0 becomes "2.0X".
		mViewModel.getZoomValueLiveData().observe(getViewLifecycleOwner(), aFloat -> mTVZoom.setText(aFloat + "X"));

		NetWorkConfiguration configuration = SdkEntry.getSdkService().getNetConfig();
		// The music row appears only when the network config has a non-empty sound URL.
		$(R.id.musicLayout).setVisibility(TextUtils.isEmpty(configuration.mSoundUrl) ? View.GONE : View.VISIBLE);
		return mRoot;
	}

	/**
	 * Updates the progress and the label for the remaining time, and keeps the delete controls
	 * only while the listener still reports clips.
	 */
	public void onDelete(int time) {
		mBtnRecorder.delete(time);
		updateRecordTime(time);
		showDeleteBtn(mMenuListener.getVideoCount() > 0);
	}

	//多功能重新录制
	public void onRemake() {
		// A progress of -1 resets the button. The null guard allows calls before the view exists.
		if (mBtnRecorder != null) {
			mBtnRecorder.setProgress(-1);
			updateRecordTime(0);
		}
	}

	/**
	 * Returns without notifying the listener if the views are not bound yet. Null restores the
	 * prompt text and icon, hides the clear button and sends null. A track shows its name with no
	 * icon and sends its music.
	 */
	public void selectedMusic(MusicData musicData) {
		if (mTvMusic == null)
			return;

		if (musicData == null) {
			mTvMusic.setText(R.string.vecamera_music_selected);
			mTvMusic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vecamera_ic_live_room_select_music, 0, 0, 0);
			mTvMusicClose.setVisibility(View.GONE);
			mMenuListener.onMusic(null);
		} else {
			mTvMusicClose.setVisibility(View.VISIBLE);
			mTvMusic.setText(musicData.getName());
			mTvMusic.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			mMenuListener.onMusic(musicData.getMusic());
		}
	}

	public void setMenuListener(CameraMenuListener listener) {
		this.mMenuListener = listener;
	}

	/**
	 * The same value drives both the button's progress and the time label.
	 */
	public void setProgress(int curr) {
		mBtnRecorder.setProgress(curr);
		updateRecordTime(curr);
	}

	public void setRecordVideoMaxTime(int time) {
		if (mBtnRecorder != null)
			mBtnRecorder.setTotalTime(time);
	}

	public void setRecording(boolean isRecording) {
		mBtnRecorder.setRecording(isRecording);
	}

	public void setSettingEnabled(boolean isEnabled) {
		mTvSetting.setEnabled(isEnabled);
	}

	/**
	 * The cover is loaded only while the base fragment's isRunning flag is set.
	 */
	public void setTempBtn(String cover) {
		if (isRunning)
			GlideUtils.setCover(Glide.with(this), mBtnTemp, cover);
	}

	/**
	 * The speed row is always closed first. Showing a panel hides the capture controls and lifts
	 * the menu to 260 dp. Restoring sets the menu back to 72 dp, and the mode menu returns only
	 * when nothing is recording, the view model's video list is empty (it must be non-null) and
	 * the UI type is not 3, 4 or 5.
	 */
	public void shotBtn(boolean show) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSvMenu.getLayoutParams();
		showSpeedLayout(false);
		if (show) {
			$(R.id.rlShot).setVisibility(View.GONE);
			$(R.id.tvZoom).setVisibility(View.GONE);
			mTvTime.setVisibility(View.GONE);
			mCustomMenuView.setVisibility(View.GONE);
			layoutParams.bottomMargin = CoreUtils.dip2px(getContext(), 260);
		} else {
			$(R.id.tvZoom).setVisibility(View.VISIBLE);
			$(R.id.rlShot).setVisibility(View.VISIBLE);
			if (mCurrentMenu == 102) {
				mTvTime.setVisibility(View.INVISIBLE);
			} else {
				mTvTime.setVisibility(View.INVISIBLE);
			}

			if (!RecorderCore.isRecording() && mViewModel.getRecordVideoList().getValue().size() == 0) {

				if (mUIType != 3 && mUIType != 4 && mUIType != 5) {
					mCustomMenuView.setVisibility(View.VISIBLE);
				} else {
					mCustomMenuView.setVisibility(View.GONE);
				}

			}
			layoutParams.bottomMargin = CoreUtils.dip2px(getContext(), 72);
		}
		mSvMenu.setLayoutParams(layoutParams);
	}

	/**
	 * The show flag is honoured only when no camera-only mode is set and the UI type is not 3, 4
	 * or 5; every other case forces INVISIBLE.
	 */
	public void showCustomMenuBtn(boolean show) {
		if (mMenuListener.getCameraOnlyMode() == 2) {
			mCustomMenuView.setVisibility(View.INVISIBLE);

		} else if (mMenuListener.getCameraOnlyMode() == 1) {
			mCustomMenuView.setVisibility(View.INVISIBLE);

		} else {
			if (mUIType == 3) {
				mCustomMenuView.setVisibility(View.INVISIBLE);
			} else if (mUIType == 4 || mUIType == 5) {
				mCustomMenuView.setVisibility(View.INVISIBLE);
			} else {
				mCustomMenuView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
			}
		}
	}

	/**
	 * Delete and complete move together. While clips exist, the mode menu is hidden, along with
	 * the template entry for UI types 4 and 5 or the proportion button otherwise.
	 */
	public void showDeleteBtn(boolean show) {
		if (mIvDelete != null) {
			mIvDelete.setVisibility(show ? View.VISIBLE : View.GONE);
			mIvComplete.setVisibility(show ? View.VISIBLE : View.GONE);
			showCustomMenuBtn(!show);

			if (mUIType == 4 || mUIType == 5) {
				showTempletBtn(!show);
			} else {
				showProportionBtn(!show);
			}
		}
	}

	/**
	 * Recording hides the menus and the buttons. Once it stops, existing clips hide the proportion
	 * button, the mode menu and the template entry again, overriding the visibility set just
	 * above.
	 */
	public void showMenu(boolean isRecording) {
		setRecording(isRecording);
		mSvMenu.setVisibility(isRecording ? View.INVISIBLE : View.VISIBLE);
		mIvCancel.setVisibility(isRecording ? View.INVISIBLE : View.VISIBLE);
		mIvDelete.setVisibility(isRecording ? View.INVISIBLE : View.VISIBLE);
		mIvComplete.setVisibility(isRecording ? View.INVISIBLE : View.VISIBLE);
		mExtRadioGroup.setVisibility(isRecording ? View.INVISIBLE : View.VISIBLE);
		mCustomMenuView.setVisibility(isRecording ? View.INVISIBLE : View.VISIBLE);

		if (mUIType == 4 || mUIType == 5) {
			showTempletBtn(!isRecording);
		}

		if (!isRecording && mMenuListener.getVideoCount() > 0) {
			showProportionBtn(false);
			showCustomMenuBtn(false);
			if (mUIType == 4 || mUIType == 5) {
				showTempletBtn(isRecording);
			}
		}
	}

	public void showProportionBtn(boolean show) {
		mTvProportion.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * INVISIBLE keeps the capture area's space in the layout while it is hidden.
	 */
	public void showRecorderLayout(boolean show) {
		rvRecorderLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	public void showSpeedLayout(boolean show) {
		$(R.id.ll_speed).setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void showTempletBtn(boolean show) {
		aeTempletMenu.setVisibility(show ? View.VISIBLE : View.GONE);
	}


}
