package app.toast;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏与屏幕尺寸工具类
 * The screen's size and the status bar's height, read from the system resources and refreshed
 * when a screen sets up its status bar.
 */
public class StatusBarUtils {
    public static int screenWidth;
    public static int screenHeight;
    public static int statusBarHeight;

    static {
        readSizes(Resources.getSystem());
    }

    private static void readSizes(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
    }

    /**
     * 沉浸式状态栏：内容画到状态栏下面，状态栏透明
     * Draws the content under a transparent status bar.
     *
     * @param darkIcons         dark status bar icons (for light backgrounds)
     * @param fitsSystemWindows whether the content view keeps its padding below the status bar
     */
    public static void setupStatusBar(Activity activity, boolean darkIcons, boolean fitsSystemWindows) {
        readSizes(activity.getResources());
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
        }
    }
}
