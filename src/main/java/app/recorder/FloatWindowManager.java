/*
 * Keeps one set of floating overlay windows for the screen recorder: a collapsed button
 * (floatWindow), an expanded main panel (mainWindow) with a full-screen shadow behind it, and
 * tools and paint windows created on demand. init must run first; it reads the button sizes,
 * obtains the WindowManager, docks the button at the right edge and registers a configuration
 * receiver. One shared layoutParams object serves whichever of the button or the panel is attached
 * (tracked in floatingView), so its size and position are rewritten on each switch. The recording,
 * paused and progress values are cached here and pushed to both windows whenever they change or
 * the windows are built.
 */
package app.recorder;

import com.solnero.androidvideochanger.R;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.sr.core.ScreenRecordManager;
import com.sr.uisdk.utils.ConfigReceiver;
import com.sr.uisdk.utils.Global;
import com.sr.uisdk.widget.FloatPaintWindow;
import com.sr.uisdk.widget.FloatToolsWindow;
import com.sr.uisdk.widget.FloatWindow;
import com.sr.uisdk.widget.MainSRFloatWindow;
import com.sr.uisdk.widget.ShadowSRFloatWindow;

import app.screenrecord.SdkEntry2;

/**
 * 浮动窗口管理器
 * 管理所有浮动窗口的显示和隐藏
 */
public class FloatWindowManager {

    private static FloatWindowManager instance;
    private WindowManager windowManager;
    /**
     * Shared by the button and the main panel: whichever view is attached uses this object, so
     * size and position are recomputed before every switch between them.
     */
    private WindowManager.LayoutParams layoutParams;
    private Context context;
    /**
     * The view currently attached through showFloatView, or null when none is; it is compared by
     * identity with floatWindow to tell the collapsed state from the expanded one.
     */
    private View floatingView;

    private FloatWindow floatWindow;
    private MainSRFloatWindow mainWindow;
    private ShadowSRFloatWindow shadowWindow;
    private FloatPaintWindow paintWindow;
    private FloatToolsWindow toolsWindow;

    /**
     * Set by createWindows and init and cleared by release; isShown, refreshFloatView and the
     * configuration receiver read it.
     */
    private boolean shown = false;
    /**
     * Cached so that windows built later in createWindows start from the current value rather than
     * a default.
     */
    private int progress = 0;
    private boolean paused = false;
    private boolean recording = false;
    /**
     * Pixel sizes of the collapsed button; init replaces these defaults with dimension resources,
     * and the width there includes the right padding.
     */
    private int buttonHeight = 70;
    private int buttonWidth = 50;
    private ConfigReceiver configReceiver;

    private FloatWindowManager() {
    }

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    /**
     * Stores the application context, so the singleton keeps no reference to the caller's Context.
     * layoutParams is the Global.WIN_LAYOUT_PARAMS object itself, so every later edit writes into
     * that shared object; it is set up only on the first call.
     */
    private void initWindowManager(Context ctx) {
        context = ctx.getApplicationContext();
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        if (layoutParams == null) {
            layoutParams = Global.WIN_LAYOUT_PARAMS;
            Global.setDefaultParam(layoutParams);
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Removes any attached view before adding the new one, so only one of the button or the panel
     * is on screen. Without a windowManager the view is only recorded in floatingView and never
     * added.
     */
    private void showFloatView(View view) {
        if (floatingView != null && windowManager != null) {
            windowManager.removeViewImmediate(floatingView);
            floatingView = null;
        }
        floatingView = view;
        if (windowManager != null) {
            windowManager.addView(floatingView, layoutParams);
        }
    }

    /**
     * Builds the shadow, the main panel and the button only when they are missing, so repeated
     * calls reuse them. It then sizes the shared params to the button, docks the button and pushes
     * the cached state.
     */
    private void createWindows() {
        if (shadowWindow == null) {
            // A click on the shadow collapses the panel back to the button.
            shadowWindow = new ShadowSRFloatWindow(context.getApplicationContext(), new ShadowSRFloatWindow.ShadowClickListener() {
                @Override
                public void onClick() {
                    restoreFloatButton();
                }
            });
        }

        if (mainWindow == null) {
            mainWindow = new MainSRFloatWindow(context.getApplicationContext(), new MainSRFloatWindow.MainFloatCallback() {
                @Override
                public void onMenuClick() {
                    restoreFloatButton();
                }

                @Override
                public void onStartRecord() {
                    // While RecordHelper reports a recording, the tap only shows a notice;
                    // otherwise stopRecordingFromTools starts a capture and resets progress to 0.
                    if (RecordHelper.getInstance().isRecording()) {
                        Toast.makeText(context, context.getString(R.string.sr_record_prepareing), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    stopRecordingFromTools();
                }

                @Override
                public void onToolsClick() {
                    // Collapses to the button first, then shows or hides the tools window.
                    onMenuClick();
                    toggleToolsWindow();
                }
            }, layoutParams);
        }

        if (floatWindow == null) {
            floatWindow = new FloatWindow(context.getApplicationContext(), new FloatWindow.FloatClickListener() {
                @Override
                public void onClick() {
                    // Expanding: the button is detached here, so floatingView is cleared to keep
                    // showFloatView from removing it a second time.
                    windowManager.removeViewImmediate(floatWindow);
                    floatingView = null;

                    DisplayMetrics dm = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getRealMetrics(dm);
                    int screenWidth = dm.widthPixels;

                    // The panel side is 40% of the real screen width, capped at 480 px. For
                    // example, a 1080 px wide screen gives min(432, 480) = 432, placed at x = 648
                    // so the panel touches the right edge.
                    int mainWidth = Math.min((int) (screenWidth * 0.4f), 480);
                    layoutParams.width = mainWidth;
                    layoutParams.height = mainWidth;
                    layoutParams.x = screenWidth - mainWidth;
                    // Moves y up by half the height difference, centring the panel on the button's
                    // old spot; with a 432 px panel and a 70 px button, y drops by (432 - 70) / 2
                    // = 181.
                    layoutParams.y = layoutParams.y - (layoutParams.height - buttonHeight) / 2;

                    // The shadow gets its own full-screen params, because the shared ones now hold
                    // the panel size.
                    WindowManager.LayoutParams shadowParams = Global.createWindowParams();
                    shadowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    shadowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                    windowManager.addView(shadowWindow, shadowParams);

                    showFloatView(mainWindow);
                }
            }, layoutParams);
        }

        // Docks the button at the right edge with its top one button height above mid-screen; on a
        // 2400 px tall screen with a 70 px button, y = 1200 - 70 = 1130.
        layoutParams.width = buttonWidth;
        layoutParams.height = buttonHeight;
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        layoutParams.x = dm.widthPixels - layoutParams.width;
        layoutParams.y = (dm.heightPixels / 2) - layoutParams.height;

        showFloatView(floatWindow);
        shown = true;
        // Windows built by this call are updated at once to the current recording, pause and
        // progress values.
        updateRecordingState();
        updatePaused();
        updateProgress();
    }

    /**
     * Each update method skips windows that are null, so the public setters work before init or
     * after release and then only change the cached field.
     */
    private void updatePaused() {
        if (mainWindow != null) {
            mainWindow.setPaused(paused);
        }
        if (floatWindow != null) {
            floatWindow.setPaused(paused);
        }
    }

    private void updateProgress() {
        if (mainWindow != null) {
            mainWindow.setProgress(progress);
        }
        if (floatWindow != null) {
            floatWindow.setProgress(progress);
        }
    }

    private void updateRecordingState() {
        if (mainWindow != null) {
            mainWindow.setRecording(recording);
        }
        if (floatWindow != null) {
            floatWindow.setRecording(recording);
        }
    }

    /**
     * Collapses the panel back to the button. It removes the shadow, resizes the shared params to
     * the button and moves y down by half the height difference, which undoes the shift made on
     * expand.
     */
    private void restoreFloatButton() {
        if (shadowWindow != null) {
            windowManager.removeViewImmediate(shadowWindow);
        }
        layoutParams.width = buttonWidth;
        layoutParams.height = buttonHeight;
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        layoutParams.x = dm.widthPixels - layoutParams.width;
        // Uses mainWindow's measured height; with a 432 px panel and a 70 px button, y grows by
        // 181 and returns to the button's earlier position.
        layoutParams.y = layoutParams.y + (mainWindow.getHeight() - layoutParams.height) / 2;
        // mainWindow is removed here and floatingView cleared, so showFloatView does not try to
        // remove it again.
        windowManager.removeViewImmediate(mainWindow);
        floatingView = null;
        showFloatView(floatWindow);
    }

    /**
     * Creates the tools window once and then flips its visibility; its close callback clears the
     * field, so the next toggle builds a new one.
     */
    private void toggleToolsWindow() {
        if (toolsWindow == null) {
            toolsWindow = new FloatToolsWindow(context, new FloatToolsWindow.ToolsListener() {
                @Override
                public void close() {
                    toolsWindow = null;
                }

                @Override
                public void onShotToggled(boolean on) {
                    if (on) {
                        // The path comes from MediaFileUtils.createImageFile, which returns null
                        // on Android 10 (API 29) and later.
                        ScreenRecordManager.takeScreenshot(context, MediaFileUtils.createImageFile());
                    }
                }

                @Override
                public void onPaintToggled(boolean on) {
                    if (on) {
                        // Only switching paint on toggles the paint window; switching it off does
                        // nothing here.
                        togglePaintWindow();
                    }
                }
            });
        }

        if (toolsWindow.isShowing()) {
            toolsWindow.dismiss();
        } else {
            toolsWindow.show();
        }
    }

    /**
     * The same lazy create-then-toggle pattern as the tools window; close clears the field.
     */
    private void togglePaintWindow() {
        if (paintWindow == null) {
            paintWindow = new FloatPaintWindow(context, new FloatPaintWindow.PaintCloseListener() {
                @Override
                public void close() {
                    paintWindow = null;
                }
            });
        }

        if (paintWindow.isShowing()) {
            paintWindow.dismiss();
        } else {
            paintWindow.show();
        }
    }

    /**
     * Starts a capture through SdkEntry2 and resets the shown progress to 0.
     */
    private void stopRecordingFromTools() {
        SdkEntry2.startCapture(context);
        setProgress(0);
    }

    public boolean isShown() {
        return shown;
    }

    public void setRecording(boolean isRecording) {
        recording = isRecording;
        updateRecordingState();
    }

    /**
     * Must run before any window exists. The width adds the right padding, so docking at x =
     * screen width minus buttonWidth leaves room for it.
     */
    public void init(Context ctx) {
        buttonHeight = ctx.getResources().getDimensionPixelSize(R.dimen.float_button_height);
        buttonWidth = ctx.getResources().getDimensionPixelSize(R.dimen.float_button_width)
                + ctx.getResources().getDimensionPixelSize(R.dimen.sr_float_padding_right);
        initWindowManager(ctx);
        createWindows();
        shown = true;

        configReceiver = new ConfigReceiver() {
            @Override
            public void onConfigChanged() {
                // Repositions only while the collapsed button is the attached view; an expanded
                // panel is left alone.
                if (floatWindow != null && isShown() && floatingView == floatWindow) {
                    floatWindow.resetPosition();
                }
            }
        };
        // Registered on the application context, the same one release unregisters from.
        ctx.getApplicationContext().registerReceiver(configReceiver,
                new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
    }

    public void setProgress(int progressValue) {
        progress = progressValue;
        updateProgress();
    }

    public void refreshFloatView() {
        // Collapses to the button only when some other view, the expanded panel, is attached.
        if (shown && windowManager != null && floatingView != null && floatWindow != floatingView) {
            restoreFloatButton();
        }
    }

    public void hidePaintWindow() {
        if (paintWindow != null && paintWindow.isShowing()) {
            paintWindow.dismiss();
        }
    }

    public void setPaused(boolean isPaused) {
        paused = isPaused;
        updatePaused();
    }

    /**
     * Detaches the current float view and, when expanded, the shadow. windowManager and layoutParams are kept for a later
     * init. The cleared window references make createWindows build new windows.
     */
    public void release() {
        shown = false;
        if (windowManager != null && floatingView != null) {
            // A view other than the button means the panel is expanded, so the shadow behind it is
            // removed as well.
            if (floatingView != floatWindow && shadowWindow != null) {
                windowManager.removeViewImmediate(shadowWindow);
            }
            windowManager.removeViewImmediate(floatingView);
            floatingView = null;
        }
        // shadowWindow, toolsWindow and paintWindow are kept, so a later createWindows reuses the
        // existing shadow.
        floatWindow = null;
        mainWindow = null;

        if (configReceiver != null) {
            // unregisterReceiver throws when the receiver is not registered; the error is only
            // printed, so release still clears configReceiver.
            try {
                context.getApplicationContext().unregisterReceiver(configReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            configReceiver = null;
        }
    }
}
