/*
 * Shows a small panel centred on the real display, inflated in the language LanguageConfig
 * returns, with a close button and two switches, one for screenshots and one for painting. Every
 * control dismisses the panel first, and each switch then reports its new checked state to
 * ToolsListener. Because dismiss calls ToolsListener.close whenever a listener is set, a switch
 * tap gives close followed by the matching toggle callback.
 */
package com.sr.uisdk.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sr.uisdk.utils.Global;

import app.screenrecord.LanguageConfig;

import com.solnero.androidvideochanger.R;

public class FloatToolsWindow extends LinearLayout {
    private View contentView;
    private WindowManager windowManager;
    private boolean showing = false;
    private Context themedContext;
    private ToolsListener listener;
    private Switch shotSwitch;
    private Switch paintSwitch;

    public FloatToolsWindow(Context context, ToolsListener listener) {
        super(context);
        // The layout is inflated with this language-adjusted context, while the window manager
        // comes from the context that was passed in.
        Context themedContext = LanguageConfig.applyLanguage(context, LanguageConfig.getLanguage(context));
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.themedContext = themedContext;
        this.listener = listener;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(themedContext).inflate(R.layout.float_tools_layout, null);
        contentView.findViewById(R.id.ivClose).setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        shotSwitch = contentView.findViewById(R.id.swShot);
        shotSwitch.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Dismissing first means close() reaches the listener before onShotToggled; a
                // Switch flips its state before its click listener runs, so isChecked() is already
                // the new state.
                dismiss();
                if (listener != null) {
                    listener.onShotToggled(shotSwitch.isChecked());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        paintSwitch = contentView.findViewById(R.id.swPaint);
        paintSwitch.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The paint switch follows the same order as the shot switch: close() first, then
                // onPaintToggled with the flipped state.
                dismiss();
                if (listener != null) {
                    listener.onPaintToggled(paintSwitch.isChecked());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ViewGroup.LayoutParams inflatParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(contentView, inflatParams);
    }


    public void show() {
        WindowManager.LayoutParams layoutParams = Global.createWindowParams();
        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.float_tools_w);
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.float_tools_h);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        // Centres the panel on the real display, so a 1080 px wide screen and a 600 px panel give
        // x = 240.
        layoutParams.x = (displayMetrics.widthPixels - layoutParams.width) / 2;
        layoutParams.y = (displayMetrics.heightPixels - layoutParams.height) / 2;
        windowManager.addView(this, layoutParams);
        showing = true;
    }

    public boolean isShowing() {
        return showing;
    }


    public void dismiss() {
        // The switches are inflated once in the constructor and are not reset here, so a later
        // show of the same instance keeps their last states.
        showing = false;
        windowManager.removeView(this);
        if (listener != null) {
            listener.close();
        }
    }


    /**
     * close is called on every dismiss, including the one just before each toggle callback.
     */
    public interface ToolsListener {
        void close();

        void onShotToggled(boolean on);

        void onPaintToggled(boolean on);
    }
}
