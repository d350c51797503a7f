/*
 * Hosts a draggable floating badge that shows conversion progress as a percentage, added to the
 * WindowManager by a caller that supplies the LayoutParams. Each touch event refreshes shared raw
 * and down coordinates, a move makes the badge follow the finger, and lifting or cancelling pins
 * it to the right screen edge at its current height. The same LayoutParams object is changed and
 * pushed back through updateViewLayout, which throws unless the view is already attached, so the
 * badge must be added before any drag or placement call.
 */
package com.sr.uisdk.widget;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;

import com.solnero.androidvideochanger.R;

public class FloatConvertWindow extends LinearLayout {
    /**
     * Finger position in screen pixels, with rawY measured below the status bar and refreshed on
     * every touch event.
     */
    private float rawX;
    private float rawY;
    /**
     * Offset of the finger inside this view at ACTION_DOWN, subtracted from the raw position so
     * the view's corner, not the touch point, follows the finger.
     */
    private float downY;
    private float downX;
    private TextView progressText;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private ImageView coverView;
    private Context context;

    public FloatConvertWindow(@NonNull Context context, WindowManager.LayoutParams layoutParam) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.layoutParams = layoutParam;
        this.context = context;
        initView();
    }

    private void snapToEdge() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        // Sets x so the view's right edge meets the screen's right edge; for example, a 1080 px
        // display and a 150 px wide view give x = 930, and the vertical drag position is kept.
        layoutParams.x = displayMetrics.widthPixels - getWidth();
        layoutParams.y = (int) (rawY - downY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    private void initView() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.float_main_button_layout, null);
        progressText = inflate.findViewById(R.id.tvFloatDuration);
        coverView = inflate.findViewById(R.id.flCover);
        addView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void moveToTouch() {
        // 拖动随手滑动
        layoutParams.x = (int) (rawX - downX);
        layoutParams.y = (int) (rawY - downY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    public void placeAtRightCenter() {
        if (windowManager!=null){
            // Width and height are read from layoutParams, so they need to be pixel sizes here;
            // for example, a 2000 px tall display and a 150 px badge give y = 1000 - 150 = 850,
            // which puts the badge's bottom edge on the vertical middle.
            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
            layoutParams.x = displayMetrics.widthPixels - layoutParams.width;
            layoutParams.y = (displayMetrics.heightPixels / 2) - layoutParams.height;
            try {
                windowManager.updateViewLayout(FloatConvertWindow.this, layoutParams);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Rect rect = new Rect();
        // The visible frame's top is taken as the status bar height so rawY lands in the same
        // coordinate space as layoutParams.y.
        getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        rawX = event.getRawX();
        rawY = event.getRawY() - statusBarHeight;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 触摸点相对于父布局的坐标
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 随手移动
                moveToTouch();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
               snapToEdge();
                break;
            default:
                break;
        }

        // Consuming every event, including DOWN, is what keeps MOVE and UP arriving here.
        return true;
    }

    public void setProgress(float value){
        if (progressText!=null){
            // The first progress update swaps the cover image for the text, and later updates only
            // change the text.
            if (progressText.getVisibility()!=VISIBLE){
                progressText.setVisibility(VISIBLE);
                coverView.setVisibility(GONE);
            }
            // Truncates rather than rounds, so 0.456 shows as 45% and 1.0 as 100%.
            String duration =   (int)(value*100)+"%";
            progressText.setText(duration);
        }
    }
}
