/*
 * Static view helpers. One builds a view by class name through its Context constructor, and one
 * converts dp to pixels. Two report whether a view can still scroll vertically, with a hand check
 * before API 14, and one reads the default display's height.
 */
package view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;

import androidx.core.view.ViewCompat;

import java.lang.reflect.Constructor;

public class ViewUtils2 {
    /**
     * 反射生成View
     */
    public static View createViewByName(Context context, String name) {

        // A null or empty name returns null before any reflection.
        if (TextUtils.isEmpty(name))
            return null;

        View view = null;
        try {
            Class<?>[] constructorSignature = new Class[]{Context.class};
            // Only a public constructor taking exactly one Context is found; a missing
            // constructor, a class that is not a View, or any other failure ends in the catch and
            // returns null.
            Constructor<?> constructor =
                    Class.forName(name, true, context.getClassLoader())
                            .getConstructor(constructorSignature);
            constructor.setAccessible(true);
            view = (View) constructor.newInstance(context);
        } catch (Exception e) {
            return null;
        }
        return view;
    }

    public static int dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Multiplies by screen density, e.g. 8 dp at density 2.0 gives 16 px; the cast truncates,
        // so 1.5 px becomes 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * 适配较低Android版本
     * 检测垂直方向是否还能向下滑动
     */
    public static boolean canScrollDown(View view) {
        boolean ret = true;
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                // A list with no children cannot scroll down. Otherwise it can if the last visible
                // position is below the last child index, or if the last child's bottom is greater
                // than the bottom padding.
                ret = absListView.getChildCount() > 0 && (
                        absListView.getLastVisiblePosition() < absListView.getChildCount() - 1
                                || absListView.getChildAt(absListView.getChildCount() - 1).getBottom() > absListView.getPaddingBottom());
            } else {
                // Other views also count as able to scroll down while their scroll offset is
                // negative.
                ret = ViewCompat.canScrollVertically(view, 1) || view.getScrollY() < 0;
            }
        } else {
            ret = ViewCompat.canScrollVertically(view, 1);
        }

        return ret;
    }

    public static boolean canScrollUp(View view) {
        boolean ret = true;
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                // Mirror of the down check: the list can scroll up if the first visible position
                // is past 0 or the first child's top is above the top padding.
                ret = absListView.getChildCount() > 0 && (
                        absListView.getFirstVisiblePosition() > 0
                                || absListView.getChildAt(0).getTop() < absListView.getPaddingTop());
            } else {
                ret = ViewCompat.canScrollVertically(view, -1) || view.getScrollY() > 0;
            }
        } else {
            ret = ViewCompat.canScrollVertically(view, -1);
        }

        return ret;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getMetrics fills dm in place; the returned height is in pixels.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
