/*
 * Shows a full-screen overlay in which the user sizes a crop rectangle, then confirms or cancels
 * it. Once the layout is inflated in the language LanguageConfig returns, a posted task waits for
 * layout and starts the crop view on a centred square. Confirming moves the crop rectangle from
 * view coordinates into screen pixels, then into fractions of the real display size, hands it to
 * CropListener and removes the overlay. While the overlay is shown, a receiver registered for
 * ACTION_CONFIGURATION_CHANGED rebuilds the content through its onConfigChanged callback.
 */
package com.sr.uisdk.widget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sr.uisdk.ui.crop.CropView;
import com.sr.uisdk.utils.ConfigReceiver;
import com.sr.uisdk.utils.Global;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.LogUtil;

import app.screenrecord.LanguageConfig;

import com.solnero.androidvideochanger.R;

public class FloatCropWindow extends LinearLayout {
    private CropListener listener;
    private View contentView;
    private CropView cropView;
    private WindowManager windowManager;
    private boolean showing = false;
    private ConfigReceiver configReceiver;
    private Context themedContext;

    public FloatCropWindow(Context context, CropListener listener) {
        super(context);
        // The layout is inflated with this language-adjusted context, while the window manager
        // comes from the context that was passed in.
        Context themedContext = LanguageConfig.applyLanguage(context, LanguageConfig.getLanguage(context));
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.themedContext = themedContext;
        this.listener = listener;
        initView();
    }


    private void unregisterConfigReceiver() {
        // The null check lets both show and dismiss call this without unregistering twice, since
        // Android throws IllegalArgumentException for a receiver that is not registered.
        if (configReceiver != null) {
            getContext().getApplicationContext().unregisterReceiver(configReceiver);
            configReceiver = null;
        }
    }

    private void initView() {
        contentView = LayoutInflater.from(themedContext).inflate(R.layout.sr_float_crop_layout, null);
        contentView.findViewById(R.id.ivCancel).setOnClickListener(this::onCancelClick);
        contentView.findViewById(R.id.ivSure).setOnClickListener(this::onConfirmClick);
        cropView = contentView.findViewById(R.id.cropView);
        ViewGroup.LayoutParams inflatParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(contentView, inflatParams);
        // Posting defers the setup until after layout, because before then getGlobalVisibleRect
        // would report a zero-sized area.
        contentView.post(this::initCropArea);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        // Without a listener no crop is computed, but the overlay still closes.
        if (listener != null) {
            RectF cropF = cropView.getCropF();
            RectF crop = cropView.getCrop();
            LogUtil.i("FloatCropWindow", "onClick: " + cropF + " >" + crop);
            fixClipRect(crop);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // Converts the crop rect to fractions of the real screen size
    private void fixClipRect(RectF rect) {
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        defaultDisplay.getRealMetrics(dm);
        Rect visibleRect = new Rect();
        getWindowVisibleDisplayFrame(visibleRect);
        LogUtil.i("FloatCropWindow","fixClipRectF: "+visibleRect);
        RectF rectF1 = new RectF(rect);
        // The crop rectangle is relative to this window's content, so the offset by the visible
        // frame's left and top moves it into screen pixels before the division; for example, on a
        // 1080 px wide display the edges 108 and 540 become 0.1 and 0.5.
        rectF1.offset(visibleRect.left,visibleRect.top);
        LogUtil.i("FloatCropWindow","fixClipRectF:  in Screen \uff1a"+rectF1);
        rectF1.left = rectF1.left/dm.widthPixels;
        rectF1.right = rectF1.right/dm.widthPixels;
        rectF1.top = rectF1.top/dm.heightPixels;
        rectF1.bottom = rectF1.bottom/dm.heightPixels;
        listener.onCropSelected(getContext(), rectF1);
    }

    private void initCropArea() {
        Rect rect = new Rect();
        contentView.getGlobalVisibleRect(rect);
        DisplayMetrics displayMetrics = CoreUtils.getMetrics();
        DisplayMetrics realMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(realMetrics);
        LogUtil.i("FloatCropWindow", "inflactLayout: " + displayMetrics+" realMetrics: "+realMetrics+" >" + rect);
        int width = rect.width();
        int height = rect.height();
        // Starts from the largest centred square, so a 1080x2000 area gives size 1080, left 0 and
        // top 460.
        int size = Math.min(width, height);
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        RectF initRect = new RectF(left, top, left + size, top + size);
        RectF initImageRect = new RectF(0, 0, width, height);
        cropView.initCrop(initRect, initImageRect, 0);
        cropView.setVisibility(VISIBLE);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void dismiss() {
        // Unregistering and clearing showing before removeView keep the receiver from rebuilding a
        // window that is being removed.
        unregisterConfigReceiver();
        showing = false;
        windowManager.removeView(this);
    }

    public void show() {
        WindowManager.LayoutParams layoutParams = Global.createWindowParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        windowManager.addView(this, layoutParams);
        showing = true;
        // Any receiver left from an earlier show is dropped before a new one replaces it, so at
        // most one is registered.
        unregisterConfigReceiver();
        configReceiver = new ConfigReceiver() {
            @Override
            public void onConfigChanged() {
                // The showing check ignores broadcasts that come after dismiss, and a rebuild
                // re-inflates the layout and re-posts initCropArea, which resets the crop to the
                // centred square.
                if (showing) {
                    removeAllViews();
                    initView();
                }
            }

        };
        getContext().getApplicationContext().registerReceiver(configReceiver, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
    }


    public interface CropListener {
        /**
         * Receives the crop as fractions of the real display size, together with this overlay's
         * context.
         */
        void onCropSelected(Context context, RectF rectF);
    }
}
