/*
 * Lets the user place a target box over the video preview, runs tracking from the current playback
 * position, and stores the resulting per-frame rectangles as key frames on the tracker. The host
 * activity supplies playback, the editor, scene lists and the preview container through the two
 * listener interfaces cast in onAttach. initTrack adds a TrackView overlay to that container;
 * onHiddenChanged saves its center as a fraction and removes it, then rebuilds it when shown
 * again. startTrack builds a VirtualVideo from copies of the project media and hands it to
 * TrackProcessHelper, whose callback feeds onTrackEnd. setTracker has to be called before any
 * button is clicked, because the click handlers dereference mTracker.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.track.TrackProcessHelper;
import com.pelvovik.fragment.track.TrackingProcessing;
import com.pelvovik.fragment.track.bean.ITrackFrameParam;
import com.pelvovik.fragment.track.bean.ITracker;
import com.pelvovik.listener.ITrackerListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.ui.TrackToast;
import com.pelvovik.ui.TrackView;
import com.pelvovik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.VirtualVideo;
import com.alvaza.models.Scene;

import java.util.List;

public class TrackFragment extends BaseFragment {
    private TextView tvStart;
    private TextView mTvRest;
    private VideoHandlerListener mListener;
    private PointF mLastPointF;
    private TrackingProcessing mTrackingProcessing;
    private ITrackerListener mITrackerListener;
    private ITracker mTracker;
    private TrackView mTrackView;
    private SeekBar sb_bar;
    private TrackToast mTrackToast;
    /**
     * Defaults only; initTrack overwrites both with the container's size, so tracking runs at
     * preview resolution.
     */
    private int cameraWidth = 720;
    private int cameraHeight = 1280;
    private FrameLayout mFrameLayout;
    private boolean isPad = false;


    /**
     * Playback is paused first so the tracker refresh and the editor refresh don't run against a
     * moving video.
     */
    private void freshTracker() {
        mListener.onVideoPause();
        mTracker.trackerRefresh(mListener.getEditorVideo());
        mListener.getEditor().refresh();
    }

    private void initTrack() {
        mTrackingProcessing = new TrackingProcessing();
        // After onHiddenChanged clears mFrameLayout, this fetches the container again from the
        // host.
        if (mFrameLayout == null)
            mFrameLayout = mListener.getContainer();
        int containerWidth = mFrameLayout.getWidth();
        int containerHeight = mFrameLayout.getHeight();
        // Camera size equals container size, so TrackingProcessing.init receives the same
        // dimensions twice.
        cameraWidth = containerWidth;
        cameraHeight = containerHeight;
        mTrackView = new TrackView(mContext);
        //初始化中心点
        mTrackView.setCorePoint(containerWidth, containerHeight);

        // mLastPointF holds the saved center as a fraction of the container, e.g. (0.5, 0.25) in a
        // 720x1280 container gives (360, 320).
        if (mLastPointF != null) {
            int x = (int) (containerWidth * mLastPointF.x);
            int y = (int) (containerHeight * mLastPointF.y);
            mTrackView.updateCorePoint(x, y);
        }
        mFrameLayout.addView(mTrackView);
        //中心点点击监听
        mTrackView.setOnTouClickLintener((r, p) -> {
        });
        // Takes the base rectangle from the host's drag view, so it has to run after the overlay
        // exists.
        updateItemRectF();
        mTrackingProcessing.init(cameraWidth, cameraHeight, containerWidth, containerHeight);
    }

    private void initView() {
        mTvRest = (TextView) $(R.id.btnApplyAll);
        mTvRest.setVisibility(View.VISIBLE);
        Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_phone_reset, null);
        if (drawable != null)
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvRest.setCompoundDrawables(drawable, null, null, null);
        mTvRest.setText(getResources().getString(R.string.reset));
        tvStart = (TextView) $(R.id.tvStart);
        $(R.id.btnSure).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // When tracking is not enabled the reset button shows no dialog and only reports the
        // click.
        mTvRest.setOnClickListener(v -> {
            if (mTracker.isEnableTracking()) {
                SysAlertDialog.showAlertDialog(getContext(), R.string.vemultitrack_dialog_reset_tracker,
                        R.string.sure, (dialog, which) -> {
                            resetTracker();

                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }, R.string.cancel, (dialog, which) -> {

                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        });
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // If tracking already exists, the user is asked to confirm before it is replaced;
        // otherwise tracking starts at once.
        tvStart.setOnClickListener(v -> {
            if (mTracker.isEnableTracking()) {
                showTrackLoading();
            } else {
                startTrack();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public static TrackFragment newInstance() {
        return new TrackFragment();
    }

    private void onTrackEnd(List<ITrackFrameParam> list) {
        // The result callback's thread is not fixed here, so all view, window and editor work is
        // posted to the UI thread.
        getActivity().runOnUiThread(() -> {
            // Clears the keep-screen-on flag that startTrack set for the duration of tracking.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mListener.onVideoPause();
            // Old key frames are cleared before the new ones are added, so each run replaces
            // earlier results instead of merging with them.
            resetKey();
            mTracker.setEnableTracking(true);
            for (ITrackFrameParam param : list) {
                mTracker.addFrameRect(param.atTime, param.baseRectF, param.trackRectF, param.dx, param.dy);
            }
            freshTracker();
            mListener.freshDataGroup();
            onBackPressed();
        });
    }

    /**
     * Builds a separate VirtualVideo from copy() of every scene and collage item, so tracking does
     * not add the editor's own objects; the aspect ratio follows the editor, e.g. 1920/1080 gives
     * about 1.78.
     */
    private VirtualVideo loadMedia() {
        VirtualVideo virtualVideo = new VirtualVideo();
        for (Scene s : mListener.getSceneList())
            virtualVideo.addScene(s.copy());
        for (CollageInfo info : mListener.getCollageList())
            virtualVideo.addPIPMediaObject(info.copy().getMediaObject());
        virtualVideo.setPreviewAspectRatio(1.0f * mListener.getEditor().getVideoWidth() / mListener.getEditor().getVideoHeight());
        return virtualVideo;
    }

    private void resetKey() {
        //清除所有关键帧
        mTracker.clearAllKeyFrame();
    }

    /**
     * Undoes tracking entirely: key frames cleared, tracking flag off, then the editor and data
     * groups refresh.
     */
    private void resetTracker() {
        resetKey();
        mTracker.setEnableTracking(false);
        freshTracker();
        mListener.freshDataGroup();
    }

    private void showTrackLoading() {
        // Built lazily; both callbacks dismiss it and null the field, so the next call builds a
        // fresh one.
        if (mTrackToast == null)
            mTrackToast = new TrackToast.Builder(mContext)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(true)
                    .setListener(new TrackToast.OnLoadingListener() {
                        @Override
                        public void onSure() {
                            mTrackToast.dismiss();
                            mTrackToast = null;
                            startTrack();
                        }

                        @Override
                        public void onCancel() {
                            mTrackToast.dismiss();
                            mTrackToast = null;
                        }
                    })
                    .create();
        // Avoids showing an already visible dialog a second time.
        if (!mTrackToast.isShowing()) {
            mTrackToast.show();
        }
    }


    private void startTrack() {
        mListener.onVideoPause();
        // The tracker starts from the box the user currently has on the overlay.
        mTrackingProcessing.reSetParam(mTrackView.getCoreRect());
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        float beginTime = Utils.ms2s(mListener.getCurrentPosition());
        TrackProcessHelper mTrackProcessHelper = new TrackProcessHelper(getActivity(), mTracker, list -> onTrackEnd(list), mTrackingProcessing);
        VirtualVideo virtualVideo = loadMedia();
        RectF originName = mITrackerListener.getEditDragViewRectF();
        // The last argument is the seek bar position as a fraction, e.g. progress 30 of max 100
        // gives 0.3.
        mTrackProcessHelper.startTrack(virtualVideo, beginTime, cameraWidth, cameraHeight, originName,
                1f * sb_bar.getProgress() / sb_bar.getMax());

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        TAG = "TrackFragment";
        // The host context has to implement both interfaces; otherwise these casts throw
        // ClassCastException.
        mListener = (VideoHandlerListener) context;
        mITrackerListener = (ITrackerListener) context;
    }

    @Override
    public int onBackPressed() {
        mListener.onSure(false);
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad){
            mRoot = inflater.inflate(R.layout.fragment_pad_edit_track, container, false);
        }else{
            mRoot = inflater.inflate(R.layout.fragment_edit_track, container, false);
        }
        ((TextView)$(R.id.tvTitle)).setText(getResources().getString(R.string.vemultitrack_tracking));
        sb_bar = (SeekBar) $(R.id.sb_bar);
        // initView runs before initTrack, and both need mRoot and sb_bar set first.
        initView();
        initTrack();
        return mRoot;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (mTrackView != null) {
                RectF rectF = mTrackView.getCoreRect();
                // The center is saved as a fraction of the container so it can be placed again if
                // the container size changes, e.g. (360, 320) in 720x1280 gives (0.5, 0.25).
                mLastPointF = new PointF(rectF.centerX() / mFrameLayout.getWidth(), rectF.centerY() / mFrameLayout.getHeight());
                mFrameLayout.removeView(mTrackView);
                // Nulling both lets initTrack fetch the container again and build a new overlay
                // when the fragment is shown.
                mFrameLayout = null;
                mTrackView = null;
            }
        } else {
            initTrack();
        }
    }

    public void setTracker(ITracker tracker) {
        mTracker = tracker;
    }

    /**
     * Does nothing while the overlay is absent, for example while the fragment is hidden.
     */
    public void updateItemRectF() {
        if (mTrackView != null && mITrackerListener != null)
            mTrackView.setBaseRect(mITrackerListener.getEditDragViewRectF());
    }

}
