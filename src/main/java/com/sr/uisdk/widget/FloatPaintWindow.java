/*
 * Shows a full-screen drawing overlay with an action menu (close, screenshot, colour, undo, clear)
 * and a colour panel that takes the menu's place when opened. initView wires every control to a
 * PaintView and resets it to red, stroke width 13 and 10% transparency. Two sliders map 0..100
 * progress onto PaintView's stroke width and alpha. show adds the overlay through the
 * WindowManager; dismiss removes it and then notifies PaintCloseListener, and isShowing reports
 * which of the two ran last.
 */
package com.sr.uisdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sr.core.ScreenRecordManager;
import com.sr.uisdk.ui.ColorDragScrollView;
import com.sr.uisdk.ui.PaintView;
import com.sr.uisdk.utils.Global;

import app.recorder.MediaFileUtils;

import com.solnero.androidvideochanger.R;

public class FloatPaintWindow extends LinearLayout {
    private PaintCloseListener closeListener;
    private PaintView paintView;
    private View contentView;
    private WindowManager windowManager;
    private ColorDragScrollView colorPicker;
    private TextView alphaPercentText;
    private View colorLayout;
    private View menuLayout;
    private boolean showing = false;

    private SeekBar.OnSeekBarChangeListener strokeWidthListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Programmatic progress changes are ignored, so only user drags change the stroke.
            if (paintView != null && fromUser) {
                // Maps 0..100 onto 0..26 px with truncation, so progress 50 gives 13 and progress
                // 3 gives 0.
                int width = (int) (progress * 26 / 100F);
                paintView.setStrokeWidth(width);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @SensorsDataInstrumented
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    };
    private SeekBar.OnSeekBarChangeListener alphaListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Unlike the stroke slider, this also fires for programmatic setProgress calls, so
            // initView's setProgress updates the label and the PaintView too.
            setAlpha(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @SensorsDataInstrumented
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    };

    public FloatPaintWindow(@NonNull Context context, PaintCloseListener closeListener) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.closeListener = closeListener;
        initView();
    }

    private void showColorPanel() {
        // Only one of the two panels is visible at a time, and showMenuPanel reverses this swap.
        menuLayout.setVisibility(GONE);
        colorLayout.setVisibility(VISIBLE);
    }

    private void initView() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.float_paint_layout, null);
        paintView = contentView.findViewById(R.id.vPaintView);
        colorLayout = contentView.findViewById(R.id.sr_paint_color_layout);
        menuLayout = contentView.findViewById(R.id.sr_paint_menu_layout);
        contentView.findViewById(R.id.sr_paint_close).setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.findViewById(R.id.sr_paint_shot).setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // 绘图截屏
                ScreenRecordManager.takeScreenshotAlt(getContext(), MediaFileUtils.createImageFile());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.findViewById(R.id.sr_paint_color).setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                showColorPanel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.findViewById(R.id.sr_paint_back).setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                paintView.undo();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.findViewById(R.id.sr_paint_delete).setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                clearPaint();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.findViewById(R.id.ivColorSure).setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                showMenuPanel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        colorPicker = (ColorDragScrollView) contentView.findViewById(R.id.scrollColorPicker);
        colorPicker.setColorChangedListener(new ColorDragScrollView.ColorChangedListener() {
            @Override
            public void getColor(int color, int alhpHex) {
                // Only the colour is forwarded, because transparency comes from the separate alpha
                // slider.
                paintView.setPaintColor(color);
            }
        });
        SeekBar sbAlpha = contentView.findViewById(R.id.sbSubtitleColorAlpha);
        sbAlpha.setOnSeekBarChangeListener(alphaListener);

        SeekBar sbStrokeWidth = contentView.findViewById(R.id.sbStrokeWdith);
        // Set before the listener is attached, using the inverse of the stroke mapping, so a width
        // of 13 gives progress 50.
        sbStrokeWidth.setProgress((int) ((paintView.getStrokeWidth() * 100 / 26F)));
        sbStrokeWidth.setOnSeekBarChangeListener(strokeWidthListener);
        alphaPercentText = contentView.findViewById(R.id.tvColorAlphaPercent);
        // Progress 10 means 10% transparency, or PaintView alpha 0.9; setAlpha is also called
        // directly so the label and view are set even if no change event fires.
        int DEFAULT_ALPHA = 10;
        sbAlpha.setProgress(DEFAULT_ALPHA);
        setAlpha(DEFAULT_ALPHA);
        paintView.setStrokeWidth(13);
        colorPicker.setChecked(Color.RED);
        // Clearing and enabling drawing here leaves a blank canvas that accepts strokes every time
        // the view is built.
        paintView.clear();
        paintView.setVisibility(VISIBLE);
        paintView.setCanDraw(true);
        paintView.setPaintColor(Color.RED);
        ViewGroup.LayoutParams inflatParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(contentView, inflatParams);
    }

    private void clearPaint() {
        paintView.clear();
    }

    private void showMenuPanel() {
        menuLayout.setVisibility(VISIBLE);
        colorLayout.setVisibility(GONE);
    }

    private void setAlpha(int alpha) {
        // The slider shows transparency, so the alpha is inverted: 10 sets PaintView alpha to 0.9,
        // and 100 makes the drawing fully transparent.
        alphaPercentText.setText(alpha + "%");
        paintView.setAlpha(1 - alpha / 100F);
    }

    public void dismiss() {
        // The listener is told after removal, so it already sees isShowing() as false.
        showing = false;
        windowManager.removeView(this);
        if (closeListener != null) {
            closeListener.close();
        }
    }

    public void show() {
        WindowManager.LayoutParams layoutParams = Global.createWindowParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The position is reset to 0 over whatever Global.createWindowParams supplied, so the
        // full-screen surface starts at the top-left corner.
        layoutParams.x = 0;
        layoutParams.y = 0;
        windowManager.addView(this, layoutParams);
        showing = true;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Called by dismiss after the overlay is removed, whether the close button or a direct dismiss
     * call started it.
     */
    public interface PaintCloseListener {
        void close();
    }
}
