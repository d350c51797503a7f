/*
 * Shows a non-cancelable dialog that lists permissions in a RecyclerView under a title built from
 * the app name. Its confirm and cancel buttons are reported to an OnClickItemListener. The Builder
 * inflates dialog_permission, creates the adapter and list, and wires the buttons in its
 * constructor. setPermissionList feeds entries into that adapter, and create wraps the view in a
 * dialog sized by this class's own screen-size check rather than the SDK UI config. The handlers
 * do not dismiss the dialog.
 */
package com.pelvovik.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.elvivik.allcommon.adapter.PermissionAdapter;
import com.elvivik.allcommon.manager.WrapContentLinearLayoutManager;
import com.elvivik.allcommon.model.PermissionInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

public class PermissionDialog extends Dialog {

    /**
     * True when the screen layout size bits are LARGE or above, which includes XLARGE. NORMAL and
     * SMALL screens fall to the phone branch.
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public interface OnClickItemListener {

        void onSure();

        void onCancel();

    }

    /**
     * Private, so instances come only from Builder.create.
     */
    private PermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private final Context mContext;
        private final View mView;
        private OnClickItemListener mListener;
        private PermissionAdapter mAdapter;

        @SuppressLint("InflateParams")
        public Builder(Context context) {
            mContext = context;
            mView = LayoutInflater.from(context).inflate(R.layout.dialog_permission, null);
            initView();
        }

        /**
         * The title comes from the permission message format string with the app name inserted.
         */
        private void initView() {
            ((TextView) mView.findViewById(R.id.tvTitle)).setText(mContext.getString(R.string.vemultitrack_permission_msg, mContext.getString(R.string.app_name)));

            mView.findViewById(R.id.btnSure).setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onSure();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            mView.findViewById(R.id.btnCancel).setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // The adapter is created here so setPermissionList can fill it at any point after
            // construction. This works before or after create, since the RecyclerView holds this
            // same instance.
            mAdapter = new PermissionAdapter(Glide.with(mContext));

            RecyclerView recyclerView = mView.findViewById(R.id.rvData);
            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext,
                    RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // Tells RecyclerView that adapter content changes do not alter its own dimensions.
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(mAdapter);
        }

        public PermissionDialog create() {
            PermissionDialog dialog = new PermissionDialog(mContext, R.style.dialog_style);
            dialog.setContentView(mView);

            Window dialogWindow = dialog.getWindow();
            if (null != dialogWindow) {
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
                // Large screens get 40% of the screen width and others get 80%. At 1080 px that is
                // 432 px or 864 px.
                if (PermissionDialog.isPad(mContext)) {
                    dialogWindow.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.4), WindowManager.LayoutParams.WRAP_CONTENT); //宽高
                } else {
                    dialogWindow.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT); //宽高
                }

                dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
                dialogWindow.setWindowAnimations(R.style.vemultitrack_rename_anim);
            }
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            return dialog;
        }


        public Builder setListener(OnClickItemListener listener) {
            this.mListener = listener;
            return this;
        }

        public Builder setPermissionList(ArrayList<PermissionInfo> permissionList) {
            // Each call hands the list to addPermissionList; the adapter decides whether it
            // appends or replaces.
            if (mAdapter != null) {
                mAdapter.addPermissionList(permissionList);
            }
            return this;
        }

    }


}
