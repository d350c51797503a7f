/*
 * Shows a two-button confirmation dialog in one static call. It inflates the layout, fills in the
 * title and button texts, and wires each button to call the matching listener method and then
 * dismiss. After showing the dialog, it sets the window width to 80% of the screen. The static
 * dialog field always holds the dialog from the latest call, but each click handler keeps its own
 * dialog, so clicks on an older dialog still close that one.
 */
package app.dialog2;

import com.solnero.androidvideochanger.R;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 确认对话框组件
 * 提供左右双按钮的对话框显示功能
 *
 */
public class ConfirmDialog {
    /**
     * Held statically and replaced on every show call; the click handlers dismiss the dialog
     * they were created with.
     */
    private static Dialog dialog;

    /**
     * 按钮点击事件回调接口
     */
    public interface ButtonListener {
        /**
         * 左侧按钮点击事件
         */
        void onLeft();

        /**
         * 右侧按钮点击事件
         */
        void onRight();
    }

    /**
     * 显示确认对话框
     * @param context 上下文
     * @param title 对话框标题
     * @param leftString 左侧按钮文字
     * @param rightString 右侧按钮文字
     * @param listener 按钮点击监听器
     */
    public static void show(Context context, String title, String leftString, String rightString, ButtonListener listener) {
        // 使用allcom_dialog_style样式创建对话框
        final Dialog current = dialog = new Dialog(context,R.style.allcom_dialog_style);
        // With a null root, the layout's root layout_ attributes are not applied, so the window
        // width is set by hand after show().
        View view= LayoutInflater.from(context).inflate(R.layout.dialog_teleproeditsave,null);
        // 初始化对话框视图组件
        TextView tvTitle=(TextView) view.findViewById(R.id.tv_title);
        TextView tvLeft=(TextView) view.findViewById(R.id.tv_left);
        TextView tvRight=(TextView) view.findViewById(R.id.tv_right);

        // 设置标题文字，如果为空则显示空字符串
        tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        // 设置左侧按钮文字，如果为空则显示空字符串
        tvLeft.setText(TextUtils.isEmpty(leftString) ? "" : leftString);
        // 设置右侧按钮文字，如果为空则显示空字符串
        tvRight.setText(TextUtils.isEmpty(rightString) ? "" : rightString);

        //这里给了左右两个监听点击按钮的事件
        tvLeft.setOnClickListener(new View.OnClickListener() {
            // The listener is used without a null check, so callers must pass a non-null one; it
            // runs while the dialog is still showing and before dismiss.
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 调用左侧按钮点击监听器的onLeft方法
                listener.onLeft();
                // 关闭对话框
                current.dismiss();
                // Tracking is recorded after the callback and dismiss, so an exception thrown from
                // onLeft skips both dismiss and tracking.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 调用右侧按钮点击监听器的onRight方法
                listener.onRight();
                // 关闭对话框
                current.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 设置对话框内容视图
        dialog.setContentView(view);
        // 如果对话框当前没有显示，则显示对话框
        if (!dialog.isShowing()) {
            // The width is changed only after show(). For example, widthPixels 1080 times 0.8
            // gives 864 once cast to int, and the height keeps the window's existing attribute.
            dialog.show();
        }
        //设置宽度
        //获取此Dialog的LayoutParams
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // 设置宽度为屏幕宽度的80%
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        // 应用修改到窗口属性
        dialog.getWindow().setAttributes(lp);
    }
}
