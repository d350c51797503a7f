package com.dalrivio.publik;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alvaza.internal.editor.utils.StreamUtils;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.publik.utils.DateTimeUtils;

/**
 * Base of the screens that export: prepareExport asks the app's export callback first
 * (BaseSdkEntry.requestExport), and only the app's answer runs onExportVideo, with
 * withWatermark set as the app said.
 */
public abstract class BaseExportActivity extends AppCompatActivity {

    protected String TAG = getClass().getSimpleName();
    /**
     * Set from the app's answer just before onExportVideo runs.
     */
    protected boolean withWatermark = true;
    private ImageView mWatermarkView;

    public abstract ExportConfiguration getExportConfig();

    /**
     * Runs once the app lets the export go on.
     */
    public abstract void onExportVideo();

    protected void prepareExport() {
        prepareExport(0, 0);
    }

    /**
     * Asks the app's export callback with this request code and result; the export waits for its
     * answer.
     */
    protected void prepareExport(int requestCode, int result) {
        BaseSdkEntry.requestExport(this, requestCode, result, watermark -> {
            withWatermark = watermark;
            onExportVideo();
        });
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(@IdRes int id) {
        return (T) findViewById(id);
    }

    protected void onToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void onToast(@StringRes int msgId) {
        onToast(getString(msgId));
    }

    /**
     * Player time label of ms milliseconds.
     */
    protected String getTime(int ms) {
        return DateTimeUtils.stringForMillisecondTime(ms, false, true);
    }

    /**
     * Lays the configured watermark image over the preview, in its bottom-right corner, so the
     * preview shows what an export with the watermark gives; nothing when no watermark is set.
     */
    protected void showWatermark(ViewGroup preview) {
        ExportConfiguration config = getExportConfig();
        if (preview == null || config == null || !config.isWatermark()) {
            return;
        }
        Bitmap bitmap = null;
        try (InputStream is = StreamUtils.openStream(this, config.getWatermarkPath())) {
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException ignored) {
        }
        if (bitmap == null) {
            return;
        }
        if (mWatermarkView == null) {
            mWatermarkView = new ImageView(this);
            mWatermarkView.setAdjustViewBounds(true);
        } else if (mWatermarkView.getParent() != null) {
            ((ViewGroup) mWatermarkView.getParent()).removeView(mWatermarkView);
        }
        mWatermarkView.setImageBitmap(bitmap);
        ViewGroup.LayoutParams params;
        if (preview instanceof RelativeLayout) {
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params = relativeParams;
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM);
        }
        preview.addView(mWatermarkView, params);
        fixWatermarkRect();
    }

    /**
     * Sizes the shown watermark to a fifth of the preview's width, once the preview is laid out.
     */
    protected void fixWatermarkRect() {
        if (mWatermarkView == null || !(mWatermarkView.getParent() instanceof View)) {
            return;
        }
        View preview = (View) mWatermarkView.getParent();
        preview.post(() -> {
            if (mWatermarkView != null && preview.getWidth() > 0) {
                ViewGroup.LayoutParams params = mWatermarkView.getLayoutParams();
                params.width = preview.getWidth() / 5;
                mWatermarkView.setLayoutParams(params);
            }
        });
    }

    /**
     * Shows or hides (GONE) the view of this id; nothing when the layout has no such view.
     */
    protected void setViewVisibility(@IdRes int id, boolean visible) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Puts the fragment into the container of this id, in place of what it held.
     */
    protected void changeFragment(@IdRes int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * A click on one of the screen's views; the screens handle their own views.
     */
    public void clickView(View v) {
    }

    /**
     * Stops the view's running or pending animation (a delayed hide of a player bar).
     */
    protected void clearAnimDelayControl(View view) {
        if (view != null) {
            view.animate().cancel();
            view.clearAnimation();
        }
    }
}
