/*
 * Shows custom-layout toasts through a static context that setContext or init must set first. Each
 * show method inflates a fresh view, sets its text from a string or a string resource id, then
 * picks the gravity (top, bottom or center), the duration and, for warnings, an icon. Only
 * showToast and showToastRes record their toast in current. release therefore cancels only the
 * latest of those two kinds, and every other toast runs to its end.
 */
package app.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import app.common.DrawableResources;
import com.solnero.androidvideochanger.R;

/**
 * 关于 Toast 工具类
 */

public class ToastUtils2 {
    /**
     * Builds every toast and inflates every layout; each show method needs it set beforehand.
     */
    private static Context context;

    /**
     * Keeps the given context as passed, whereas NetworkUtils stores the application context.
     */
    public static void setContext(Context mContext) {
        context = mContext;
    }

    /** The toast last shown by showToast or showToastRes, cancelled by release. */
    private static Toast current;

    public static void init(Context mContext) {
        setContext(mContext);
    }

    /** Cancels the toast still showing, if any. */
    public static void release() {
        // Setting current to null afterwards makes a second release call do nothing.
        if (current != null) {
            current.cancel();
            current = null;
        }
    }

    /**
     * Delegates to showToastRes, so this toast is also recorded in current.
     */
    public static void showToastResId(@StringRes int resId) {
        showToastRes(resId);
    }

    /**
     * 显示顶部高亮显示的Toast提示“顶部”
     *
     * @param message 要显示的字符串
     */
    public static void showTopToast(String message) {
        // A null or empty message shows nothing, and no toast is created.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast t = new Toast(context);
        // view_toast_no_image is the text-only layout, and its tv_text view receives the message.
        View content = LayoutInflater.from(context).inflate(R.layout.view_toast_no_image,null);
        t.setView(content);
        TextView info = (TextView) content.findViewById(R.id.tv_text);
        info.setText(message);
        t.setGravity(Gravity.TOP, 0, 0);//对齐方式。
        t.setDuration(Toast.LENGTH_SHORT);//默认的时长为Toast.LENGTH_SHORT
        t.show();
    }
    /**
     * 显示底部高亮显示的Toast提示“底部”
     *
     * @param message 要显示的字符串
     */
    public static void showBottomToast(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Identical to showTopToast except for the bottom gravity, and neither one records its
        // toast in current.
        Toast t = new Toast(context);
        View content = LayoutInflater.from(context).inflate(R.layout.view_toast_no_image,null);
        t.setView(content);
        TextView info = (TextView) content.findViewById(R.id.tv_text);
        info.setText(message);
        t.setGravity(Gravity.BOTTOM, 0, 0);//对齐方式。
        t.setDuration(Toast.LENGTH_SHORT);//默认的时长为Toast.LENGTH_SHORT
        t.show();
    }



    /**
     * 显示居中的Toast提示“居中” 短时间
     *
     * @param resId 要显示的字符串资源的 id
     */
    public static void showToastRes(@StringRes int resId) {
        // Unlike the string variants there is no emptiness check: the resource id goes straight to
        // setText.
        Toast t = new Toast(context);
        View content = LayoutInflater.from(context).inflate(R.layout.view_toast_no_image,null);
        t.setView(content);
        TextView info = (TextView) content.findViewById(R.id.tv_text);
        info.setText(resId);
        t.setGravity(Gravity.CENTER, 0, 0);//对齐方式。
        t.setDuration(Toast.LENGTH_SHORT);//默认的时长为Toast.LENGTH_SHORT
        t.show();
        // Overwrites current without cancelling the previous toast, so release reaches only the
        // most recent one.
        current = t;
    }

    /**
     * 显示居中的Toast提示“居中” 短时间
     *
     * @param message 要显示的字符串
     */
    public static void showToast(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast t = new Toast(context);
        View content = LayoutInflater.from(context).inflate(R.layout.view_toast_no_image,null);
        t.setView(content);
        TextView info = (TextView) content.findViewById(R.id.tv_text);
        info.setText(message);
        t.setGravity(Gravity.CENTER, 0, 0);//对齐方式。
        t.setDuration(Toast.LENGTH_SHORT);//默认的时长为Toast.LENGTH_SHORT
        t.show();
        current = t;
    }

    /**
     * 显示Toast提示 长时间
     *
     * @param message 要显示的信息
     */
    public static void showLongToast(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Differs from showToast only by LENGTH_LONG, and this toast is not recorded in current,
        // so release cannot cancel it.
        Toast t = new Toast(context);
        View content = LayoutInflater.from(context).inflate(R.layout.view_toast_no_image,null);
        t.setView(content);
        TextView info = (TextView) content.findViewById(R.id.tv_text);
        info.setText(message);
        t.setGravity(Gravity.CENTER, 0, 0);//对齐方式。
        t.setDuration(Toast.LENGTH_LONG);
        t.show();
    }
    /**
     * 显示Toast提示 长时间
     *
     * @param resId 要显示的字符串资源的 id
     */
    public static void showLongToastRes(@StringRes int resId) {
        // The resource-id twin of showLongToast, likewise untracked and without an emptiness
        // check.
        Toast t = new Toast(context);
        View content = LayoutInflater.from(context).inflate(R.layout.view_toast_no_image,null);
        t.setView(content);
        TextView info = (TextView) content.findViewById(R.id.tv_text);
        info.setText(resId);
        t.setGravity(Gravity.CENTER, 0, 0);//对齐方式。
        t.setDuration(Toast.LENGTH_LONG);
        t.show();
    }

    /**
     * 显示带图标布局的Toast提示（不替换图标）
     *
     * @param resId 要显示的字符串资源的 id
     */
    public static void showIconToastRes(int resId) {
        Toast toast = new Toast(context);
        // view_toast carries an icon view; this method leaves that icon as the layout defines it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_toast,null);
        toast.setView(view);
        TextView content_tv = (TextView) view.findViewById(R.id.tv_text);
        content_tv.setText(resId);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 显示带警告图标的Toast提示
     *
     * @param resId 要显示的字符串资源的 id
     */
    public static void showWarningToastRes(int resId) {
        Toast toast = new Toast(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_toast,null);
        toast.setView(view);
        TextView content_tv = (TextView) view.findViewById(R.id.tv_text);
        content_tv.setText(resId);
        ImageView icon_iv = (ImageView) view.findViewById(R.id.icon);
        // The warning icon from DrawableResources replaces the layout's icon, which is the only
        // difference from showIconToastRes.
        icon_iv.setImageResource(DrawableResources.icon_warning);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 显示带警告图标的Toast提示
     *
     * @param message 要显示的字符串
     */
    public static void showWarningToast(String message) {
        // An empty message shows nothing, unlike showWarningToastRes, which has no such check.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast toast = new Toast(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_toast,null);
        toast.setView(view);
        TextView content_tv = (TextView) view.findViewById(R.id.tv_text);
        content_tv.setText(message);
        ImageView icon_iv = (ImageView) view.findViewById(R.id.icon);
        icon_iv.setImageResource(DrawableResources.icon_warning);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
