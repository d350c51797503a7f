package app.graphics.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp 与像素之间的转换工具类
 * Converts dp values to pixels.
 */
public final class DensityUtils {

    /**
     * 将 dp 值转换为像素值
     * Convert a dp value into pixels.
     *
     * @param context 应用程序上下文，提供屏幕密度 | The application context for accessing screen density info
     * @param dp      要转换为像素值的 dp 值 | The dp value to convert to pixels
     * @return 转换后的像素值 | The converted pixel value
     */
    public static int dpToPx(Context context, double dp) {
        // 从应用程序上下文中获取资源对象，并获取显示度量数据
        // Get the resources of the application context and retrieve the display metrics
        DisplayMetrics displayMetrics =
                context.getResources().getDisplayMetrics();

        // 计算转换为像素值的公式，（dp 值 * 密度 + 0.5） 转换为整数
        // Calculate the pixel value using the formula (dp * density + 0.5) and convert to an integer
        return (int) (dp * displayMetrics.density + 0.5);
    }

    /**
     * 将 dp 值转换为像素值（float 参数）
     * Convert a dp value into pixels.
     */
    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * 将 sp 值转换为像素值
     * Convert an sp value into pixels, following the user's font scale.
     */
    public static float sp2px(Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * 字体大小不随系统字体缩放变化
     * Keeps the font scale at 1 so text sizes do not follow the system font setting.
     */
    public static Resources adapt(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
}
