/*
 * Shows a dialog that cannot be cancelled, listing permission explanations with confirm and cancel
 * buttons. The Builder constructor inflates the layout and hooks both buttons to listener
 * callbacks. It also attaches a vertical RecyclerView backed by a PermissionAdapter, which is
 * built with Glide's request manager for the context. setPermissionList passes items to that
 * adapter, and create() places the prepared view in a centred dialog with a transparent
 * background, 80% of the screen wide. Neither button dismisses the dialog here; the listener
 * handles what happens next.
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

import androidx.recyclerview.widget.RecyclerView;

import com.elvivik.allcommon.adapter.PermissionAdapter;
import com.elvivik.allcommon.manager.WrapContentLinearLayoutManager;
import com.elvivik.allcommon.model.PermissionInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

/**
 * 权限申请对话框组件
 * 提供权限说明列表展示和确认/取消操作的对话框
 *
 */
public class PermissionDialog extends Dialog {
    public interface PermissionListener {
        void onSure();
        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private final View view;
        /**
         * The click handlers read this field at tap time, so setListener may be called before or
         * after create().
         */
        private PermissionListener listener;
        /**
         * This is assigned unconditionally in initView during construction, so it is non-null for
         * every constructed Builder.
         */
        private PermissionAdapter adapter;

        /**
         * 构造函数，初始化对话框视图
         * @param context 上下文
         */
        @SuppressLint("InflateParams")
        public Builder(Context context) {
            this.context = context;
            this.view = LayoutInflater.from(context).inflate(R.layout.dialog_allcom_permission, null);
            initView(); // 初始化视图组件
        }

        public Builder setListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Items go to the adapter of the already-inflated view, so calling this after create()
         * still updates the list in that dialog.
         */
        public Builder setPermissionList(ArrayList<PermissionInfo> infoList) {
            if (adapter != null) {
                adapter.addPermissionList(infoList);
            }
            return this;
        }

        public PermissionDialog create() {
            // A new dialog is created on each call, but it reuses the single view inflated in the
            // constructor.
            PermissionDialog dialog = new PermissionDialog(context, R.style.dialog_style);
            dialog.setContentView(view);

            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                // For example, widthPixels 1080 gives 864 px wide, with the height wrapping the
                // content. The params object only feeds setLayout and setGravity.
                params.width = (int) (CoreUtils.getMetrics().widthPixels * 0.8);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER_VERTICAL;
                window.setLayout(params.width, params.height);
                window.setGravity(params.gravity);
                window.setWindowAnimations(R.style.allcom_rename_anim);
            }

            // With both calls, outside touches and the back key cannot close the dialog; only the
            // button callbacks or the caller can.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            return dialog;
        }

        private void initView() {
            // 设置确认按钮点击监听
            view.findViewById(R.id.tv_allcon_sure).setOnClickListener(this::onSureClicked);
            // 设置取消按钮点击监听
            view.findViewById(R.id.tv_allcon_cancel).setOnClickListener(this::onCancelClicked);

            // 创建权限说明适配器
            adapter = new PermissionAdapter(com.bumptech.glide.Glide.with(context));

            // 初始化权限说明列表
            RecyclerView rvPermission = view.findViewById(R.id.rv_permission_explain);
            // 设置垂直布局管理器
            rvPermission.setLayoutManager(new WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false));
            // 固定大小以提高性能
            rvPermission.setHasFixedSize(true);
            // 设置适配器显示权限列表
            rvPermission.setAdapter(adapter);
        }

        /**
         * If no listener is set, confirm only records the click and leaves the dialog open.
         */
        @SensorsDataInstrumented
        private void onSureClicked(View v) {
            // 如果监听器存在，调用确认回调
            if (listener != null) listener.onSure();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * Cancel does not dismiss the dialog here either; without a listener, the tap is only
         * tracked.
         */
        @SensorsDataInstrumented
        private void onCancelClicked(View v) {
            // 如果监听器存在，调用取消回调
            if (listener != null) listener.onCancel();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * 私有构造函数
     * @param context 上下文
     * @param themeResId 主题资源ID
     */
    private PermissionDialog(Context context, int themeResId) {
        // The constructor is private, so instances come only from Builder.create().
        super(context, themeResId);
    }
}
