/*
 * Shows a download progress dialog that cannot be cancelled, and reports taps on its close button
 * through a DownloadListener. A Builder inflates the layout and binds the progress bar and label
 * into static fields. create() wraps that view in a centred dialog with a transparent background,
 * 80% of the screen wide. setProgress, called on any instance, writes to those static views, so it
 * updates whatever the most recently constructed Builder bound.
 */
package app.dialog2;

import com.solnero.androidvideochanger.R;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.CoreUtils;

/**
 * 下载进度对话框
 * 显示文件下载进度，支持取消操作
 */
public class DownloadProgressDialog  extends Dialog {

    /**
     * This field is shared by every instance and is reassigned in bindViews each time a Builder is
     * constructed.
     */
    @SuppressLint("StaticFieldLeak")
    public static ProgressBar progressBar;
    public static TextView progressText;

    /**
     * Close taps reach only this callback; nothing here dismisses the dialog, so the implementer
     * decides whether to hide it.
     */
    public interface DownloadListener {
        void onCancel();
    }

    public static class Builder {

        private final Context context;
        private final View view;
        private DownloadListener listener;

        /**
         * 构造函数，初始化进度对话框视图
         * @param context 上下文
         */
        @SuppressLint("InflateParams")
        public Builder(Context context) {
            this.context = context;
            // 加载自定义布局
            this.view = LayoutInflater.from(context).inflate(R.layout.dialog_download_progress, null);
            // The static views are rebound here in the constructor, so they change as soon as a
            // Builder exists, even if create() is never called.
            bindViews(); // 绑定视图组件
        }

        /**
         * The close handler reads this field at tap time, so setting it after create() still takes
         * effect.
         */
        public DownloadProgressDialog.Builder setListener(DownloadListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 创建下载进度对话框实例
         * @return DownloadProgressDialog 进度对话框实例
         */
        public DownloadProgressDialog create() {
            DownloadProgressDialog dialog = new DownloadProgressDialog(context, R.style.dialog_style);
            dialog.setContentView(view);

            // If getWindow() returns null, the dialog keeps the size, position and animation from
            // its theme.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // 设置对话框尺寸和位置
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                // For example, widthPixels 1080 gives 864. The LayoutParams object only carries
                // values into setLayout and setGravity and is never assigned to the window.
                params.width = (int) (CoreUtils.getMetrics().widthPixels * 0.8); // 宽度为屏幕80%
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER_VERTICAL;
                window.setLayout(params.width, params.height);
                window.setGravity(params.gravity);
                window.setWindowAnimations(R.style.allcom_rename_anim);
            }

            // With both flags off, neither an outside touch nor the back key closes the dialog, so
            // closing depends on the listener or the caller.
            dialog.setCanceledOnTouchOutside(false); // 禁止点击外部关闭
            dialog.setCancelable(false); // 禁止返回键关闭

            return dialog;
        }

        private void bindViews() {
            // 绑定进度条和进度文本视图
            progressBar = view.findViewById(R.id.pb_progress);
            progressText = view.findViewById(R.id.tv_progress);

            view.findViewById(R.id.tv_close).setOnClickListener(this::onCloseClicked);
        }

        @SensorsDataInstrumented
        private void onCloseClicked(android.view.View v) {
            // If no listener is set, a close tap only records the click.
            if (listener != null) listener.onCancel();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * 更新进度显示
     * @param value 进度值(0-100)
     */
    public void setProgress(int value) {
        // 更新进度条和进度文本
        progressBar.setProgress(value);
        // The value is passed through unchecked, so 42 shows "42%"; ProgressBar clamps the bar to
        // its own range, but the text shows the raw number.
        progressText.setText(value + "%");
    }

    /**
     * 私有构造函数
     * @param context 上下文
     * @param themeResId 主题资源ID
     */
    private DownloadProgressDialog(Context context, int themeResId) {
        // The constructor is private, so instances come only from Builder.create().
        super(context, themeResId);

    }
}
