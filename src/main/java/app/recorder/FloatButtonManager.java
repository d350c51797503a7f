/*
 * Shows and removes one floating overlay window that displays a progress value, kept as a
 * singleton created on first use. start sizes the button from dimension resources, prepares the
 * WindowManager and layout params, and adds the window near the right edge. It also registers a
 * configuration-change receiver that re-places the window. hide removes the view, drops the window
 * and unregisters that receiver. setProgress stores the value and pushes it whenever a window
 * exists, so a value set before start is applied when the window appears.
 */
package app.recorder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.sr.uisdk.utils.ConfigReceiver;
import com.sr.uisdk.utils.Global;
import com.sr.uisdk.widget.FloatConvertWindow;

import com.solnero.androidvideochanger.R;

public class FloatButtonManager {
    private static FloatButtonManager instance = null;
    private Context context;
    private View floatView;
    private FloatConvertWindow floatWindow;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private boolean visible = false;
    private ConfigReceiver configReceiver;
    /**
     * Pixel defaults that start replaces with resource dimensions before the window is shown.
     */
    private int buttonHeight = 70, buttonWidth = 50;
    private float progress = 0f;

    private FloatButtonManager() {
    }

    private void initWindow(Context context) {
        // Keeping only the application context means the singleton never holds the caller's own
        // context.
        this.context = context.getApplicationContext();

        if (windowManager == null) {
            windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        }
        // Only the first call configures the params; later starts reuse them and only overwrite
        // size and position.
        if (layoutParams == null) {
            // This is the object held in Global.WIN_LAYOUT_PARAMS, not a copy, so the size and
            // position written below change that shared object.
            layoutParams = Global.WIN_LAYOUT_PARAMS;
            Global.setDefaultParam(layoutParams);
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }


    private void showWindow() {
        // hide clears floatWindow, so a start after hide builds a new window, while a repeated
        // start reuses the current one.
        if (floatWindow == null) {
            floatWindow = new FloatConvertWindow(context.getApplicationContext(), layoutParams);
        }
        layoutParams.width = buttonWidth;
        layoutParams.height = buttonHeight;

        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(outMetrics);
        // For a 1080×2340 screen and a 150×200 button, x = 1080 − 150 = 930 and y = 2340 × 0.2 −
        // 200 = 268.
        layoutParams.x = outMetrics.widthPixels - layoutParams.width;
        layoutParams.y = (int) (outMetrics.heightPixels * 0.2f - layoutParams.height);
        attachView(floatWindow);
        visible = true;
        updateProgress();
    }

    private void attachView(View floatView) {
        // Removing any earlier view first keeps a view from being added to the WindowManager
        // twice.
        if (this.floatView != null && windowManager != null) {
            windowManager.removeViewImmediate(this.floatView);
            this.floatView = null;
        }

        this.floatView = floatView;
        if (windowManager != null) {
            windowManager.addView(floatView, layoutParams);
        }
    }

    public static FloatButtonManager getInstance() {
        if (instance == null) {
            instance = new FloatButtonManager();
        }
        return instance;
    }

    private void updateProgress() {
        if (floatWindow != null) {
            floatWindow.setProgress(progress);
        }
    }

    public void start(Context context) {
        buttonHeight = context.getResources().getDimensionPixelSize(R.dimen.float_button_height);
        // The width includes the right padding dimension, so the window is wider than the button
        // resource alone.
        buttonWidth = context.getResources().getDimensionPixelSize(R.dimen.float_button_width)
                + context.getResources().getDimensionPixelSize(R.dimen.sr_float_padding_right);

        initWindow(context);
        showWindow();
        visible = true;
        configReceiver = new ConfigReceiver() {
            @Override
            public void onConfigChanged() {
                // The window is re-placed only while it is shown and is still the attached view,
                // so a change arriving after hide does nothing.
                if (floatWindow != null && isVisible() && floatView == floatWindow) {
                    floatWindow.placeAtRightCenter();
                }
            }
        };
        context.getApplicationContext().registerReceiver(configReceiver, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
    }

    public void setProgress(float progress) {
        this.progress = progress;
        updateProgress();
    }

    public boolean isVisible() {
        return visible;
    }

    public void hide() {
        visible = false;
        if (windowManager != null && floatView != null) {
            windowManager.removeViewImmediate(floatView);
            floatView = null;
        }
        floatWindow = null;
        if (configReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; here that is printed and the reference is still cleared.
            try {
                context.getApplicationContext().unregisterReceiver(configReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            configReceiver = null;
        }
    }
}
