/*
 * A small overlay button, hosted by the WindowManager, that the user can drag, that snaps to the
 * right screen edge when released, and that reports a tap to a listener. On ACTION_DOWN it stores
 * where the finger sits inside the view. ACTION_MOVE keeps that offset under the finger. UP or
 * CANCEL pins x to the screen width minus the view width. The recording flag decides whether the
 * duration text or the cover image is visible, and setProgress fills the text. The view must
 * already be added to the window manager before any touch, since each move calls updateViewLayout
 * on it.
 */
package com.sr.uisdk.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnero.androidvideochanger.R;

public class FloatWindow extends LinearLayout {
    private TextView durationText;
    private ImageView coverImage;
    /**
     * Shared with the caller and changed in place; x and y are rewritten on every move, snap and
     * reset.
     */
    private WindowManager.LayoutParams layoutParams;
    private FloatWindow.FloatClickListener listener;
    /**
     * touchDownX/Y are the press point in the view's own coordinates; touchY is the raw Y minus
     * the status bar height.
     */
    private float touchDownX,touchDownY,touchY;
    private WindowManager windowManager;
    private Context context;
    private float touchRawX;
    private boolean recording = false;

    public FloatWindow(Context context, FloatClickListener listener,
                       WindowManager.LayoutParams wmParams) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = wmParams;
        this.context = context;
        this.listener = listener;
        initViews();
    }

    /**
     * Example: pressed 20px from the view's left edge, finger now at raw x 300, so x = 280 and the
     * grab point stays under the finger.
     */
    private void moveWindow() {
        layoutParams.x = (int) (touchRawX - touchDownX);
        layoutParams.y = (int) (touchY - touchDownY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    private void updateStateViews() {
        if (recording) {
            durationText.setVisibility(VISIBLE);
            coverImage.setVisibility(GONE);
        } else {
            durationText.setVisibility(GONE);
            coverImage.setVisibility(VISIBLE);
        }
    }

    private void initViews() {
        // Inflated with no parent, then added below with MATCH_PARENT so the layout fills this
        // view.
        View view = LayoutInflater.from(context).inflate(R.layout.float_main_button_layout, null);
        durationText = view.findViewById(R.id.tvFloatDuration);
        coverImage = view.findViewById(R.id.flCover);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void onViewClicked() {
        listener.onClick();
    }

    /**
     * Example: a 1080px-wide screen and a 150px-wide view give x = 930. y keeps the last dragged
     * height.
     */
    private void snapToRightEdge() {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        Log.e("FloatWindow", "setViewPosition: " + displayMetrics.widthPixels + "*" + displayMetrics.heightPixels + " " + displayMetrics);
        layoutParams.x = displayMetrics.widthPixels - getWidth();
        layoutParams.y = (int) (touchY - touchDownY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * Example on a 1080x1920 screen with 150x150 params: x = 930, y = 810. This does nothing
     * without a window manager, and a failure in updateViewLayout is printed and not rethrown.
     */
    public void resetPosition() {
        if (windowManager != null) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            layoutParams.x = metrics.widthPixels - layoutParams.width;
            layoutParams.y = metrics.heightPixels / 2 - layoutParams.height;
            try {
                windowManager.updateViewLayout(this, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Raw press position, used only to tell a tap from a drag.
     */
    private float pressRawX, pressRawY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The top of the visible frame is taken as the status bar height, so y is measured in the
        // same space as the window's y.
        Rect frame = new Rect();
        getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        touchRawX = event.getRawX();
        touchY = event.getRawY() - statusBarHeight;
        switch (event.getAction()) {
            // 手指按下
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                pressRawX = touchRawX;
                pressRawY = touchY;
                break;
            // 手指移动
            case MotionEvent.ACTION_MOVE:
                moveWindow();
                break;
            // 手指松开
            case MotionEvent.ACTION_CANCEL:
            // CANCEL is handled like UP, so a cancelled gesture also snaps and can count as a tap.
            case MotionEvent.ACTION_UP:
                snapToRightEdge();
                // Example: press at (500,400), release at (506,395) gives deltas 6 and 5, which is
                // a tap; a 12px move is only a drag.
                if (Math.abs(touchRawX - pressRawX) < 10 && Math.abs(touchY - pressRawY) < 10) {
                    onViewClicked();
                }
                break;
        }

        // Every event is consumed, so MOVE and UP keep arriving after DOWN.
        return true;
    }

    public void setPaused(boolean paused) {
        updateStateViews();
    }

    public void setProgress(int i) {
        if (durationText != null) {
            // Shows the text again if recording is on but the text was hidden.
            if (recording && durationText.getVisibility() != View.VISIBLE){
                durationText.setVisibility(View.VISIBLE);
                coverImage.setVisibility(GONE);
            }
            durationText.setText(FormatUtils.DimenUtils.formatTime(i, false, true, false, true));
        }
    }

    public interface FloatClickListener {
        void onClick();
    }

    /**
     * The only place the flag changes; the views are refreshed at once.
     */
    public void setRecording(boolean recording) {
        this.recording = recording;
        updateStateViews();
    }
}
