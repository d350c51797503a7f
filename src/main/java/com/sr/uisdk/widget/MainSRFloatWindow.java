/*
 * A draggable overlay control panel with tools, record, camera and home/stop buttons, dragged and
 * snapped the same way as the single-button overlay. One shared click listener switches on the
 * view id. Depending on the local recording and paused flags, the record button either asks the
 * callback to start or makes SdkEntry2 pause or resume. The home button instead asks SdkEntry2
 * whether recording is running, then stops it or starts it. The owner keeps the flags in step
 * through setRecording and setPaused, and updateStateViews turns them into icons.
 */
package com.sr.uisdk.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.screenrecord.SdkEntry2;
import app.screenrecord.LanguageConfig;

import com.solnero.androidvideochanger.R;

public class MainSRFloatWindow extends LinearLayout {
    private WindowManager.LayoutParams layoutParams;
    private MainFloatCallback callback;
    /**
     * Local press offset inside the view, and raw Y minus the status bar height.
     */
    private float localDownX, localDownY, touchY;
    private WindowManager windowManager;
    private Context context;
    private float touchRawX;
    private ImageView coverImage;
    private ImageView recordIcon;
    private ImageView homeIcon;
    /**
     * Every click, including an id that matches no branch, is reported to
     * SensorsDataAutoTrackHelper after it is handled.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.float_tools) {
                callback.onToolsClick();
            } else if (viewId == R.id.float_sr_record) {
                // These flags are the view's own copies, not read from SdkEntry2, so pause/resume
                // is only correct if the owner calls setRecording and setPaused.
                if (recording){
                    if (paused){
                        SdkEntry2.resumeRecording(context);
                    } else {
                        SdkEntry2.pauseRecording(context);
                    }
                } else {
                    callback.onStartRecord();
                }
            } else if (viewId == R.id.float_centerMenu) {
                notifyMenuClick();
            } else if (viewId == R.id.float_camera) {
                SdkEntry2.toggleCamera(context);
            } else if (viewId == R.id.float_back_home) {
                // Unlike the record button, this branch asks SdkEntry2 directly.
                // setRecording(false) then clears both flags and resets the icons.
                if (SdkEntry2.isRecording()){
                    SdkEntry2.stopRecording(context);
                    setRecording(false);
                } else {
                    // The menu callback fires before recording is started.
                    notifyMenuClick();
                    SdkEntry2.startRecording(context);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    private boolean recording = false;
    private TextView durationText;
    private boolean paused = false;
    private float pressRawX;
    private float pressY;

    public MainSRFloatWindow(Context context, MainFloatCallback callback,
                             WindowManager.LayoutParams wmParams) {
        super(context);
        // The language-adjusted context is used for inflation and for the SdkEntry2 calls; the
        // window service comes from the context that was passed in.
        Context localizedContext = LanguageConfig.applyLanguage(context, LanguageConfig.getLanguage(context));
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = wmParams;
        this.context = localizedContext;
        this.callback = callback;
        initViews();
    }

    private void moveWindow() {
        // Example: grabbed 30px from the left, finger at raw x 500, so x = 470.
        layoutParams.x = (int) (touchRawX - localDownX);
        layoutParams.y = (int) (touchY - localDownY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * Example: a 1080px-wide screen and a 200px-wide panel give x = 880. y stays where the drag
     * left it.
     */
    private void snapToRightEdge() {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        layoutParams.x = displayMetrics.widthPixels - getWidth();
        layoutParams.y = (int) (touchY - localDownY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    private void notifyMenuClick() {
        callback.onMenuClick();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.float_main_screen_capture_window_layout, null);
        // Only these four buttons get the listener.
        view.findViewById(R.id.float_tools).setOnClickListener(clickListener);
        view.findViewById(R.id.float_sr_record).setOnClickListener(clickListener);
        view.findViewById(R.id.float_camera).setOnClickListener(clickListener);
        view.findViewById(R.id.float_back_home).setOnClickListener(clickListener);
        coverImage = view.findViewById(R.id.flCover);
        recordIcon = view.findViewById(R.id.ivSRRecord);
        homeIcon = view.findViewById(R.id.ivHome);
        durationText = view.findViewById(R.id.tvFloatDuration);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Not recording: home icon, record icon, cover shown. Recording: the home button shows stop,
     * the record button shows resume when paused and pause otherwise, and the duration text
     * replaces the cover.
     */
    private void updateStateViews() {
        if (recording) {
            durationText.setVisibility(VISIBLE);
            coverImage.setVisibility(GONE);
            homeIcon.setImageResource(R.drawable.sr_float_stop);
            if (paused) {
                recordIcon.setImageResource(R.drawable.sr_float_resume);
            } else {
                recordIcon.setImageResource(R.drawable.sr_float_pause);
            }
        } else {
            homeIcon.setImageResource(R.drawable.sr_float_home);
            recordIcon.setImageResource(R.drawable.float_ver_rec);
            durationText.setVisibility(GONE);
            coverImage.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Rect frame = new Rect();
        getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        touchRawX = event.getRawX();
        touchY = event.getRawY() - statusBarHeight;
        switch (event.getAction()) {
            // 手指按下
            case MotionEvent.ACTION_DOWN:
                localDownX = event.getX();
                localDownY = event.getY();
                pressRawX = touchRawX;
                pressY = touchY;
                break;
            // 手指移动
            case MotionEvent.ACTION_MOVE:
                moveWindow();
                break;
            // 手指松开
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                snapToRightEdge();
                // A release within 10px of the press on both axes counts as a tap and opens the
                // menu.
                if (Math.abs(touchRawX - pressRawX) < 10 && Math.abs(touchY - pressY) < 10) {
                    notifyMenuClick();
                }
                break;
        }

        return true;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        updateStateViews();
    }

    /**
     * Formats the value into the duration text. If recording is on but the text is hidden, it is
     * shown again first.
     */
    public void setProgress(int i) {
        if (durationText != null) {
            if (recording && durationText.getVisibility() != View.VISIBLE) {
                durationText.setVisibility(View.VISIBLE);
                coverImage.setVisibility(GONE);
            }
            durationText.setText(FormatUtils.DimenUtils.formatTime(i, false, true, false, true));
        }
    }

    /**
     * Clears paused as well, so a fresh recording starts with the pause icon.
     */
    public void setRecording(boolean recording) {
        this.recording = recording;
        paused = false;
        updateStateViews();
    }

    /**
     * Implemented by the owner; onStartRecord is only called when the local recording flag is
     * false.
     */
    public interface MainFloatCallback {
        void onMenuClick();

        void onStartRecord();

        void onToolsClick();
    }
}
