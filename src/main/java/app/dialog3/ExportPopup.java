/*
 * Modal export prompt with a VIP button and a left button, each running an optional Runnable and
 * then closing. The layout is inflated and bound in the constructor, so subclasses can relabel
 * buttons right after super; showDialog fixes the width to 280dp and shows it.
 */
package app.dialog3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.PopExportBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.telrolin.frame.widget.popup.BaseDialog3;
import com.alvaza.base.lib.utils.CoreUtils;

import app.toast.ClickGuard;

public class ExportPopup extends BaseDialog3<PopExportBinding> implements View.OnClickListener {
    private Runnable onVipClick;
    private Runnable onCancelClick;
    public ExportPopup(Context context,Runnable onVipClick) {
        // Passes no cancel action, so the left button just dismisses.
        this(context,onVipClick,null);
    }
    public ExportPopup(Context context,Runnable onVipClick,Runnable onCancelClick) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_export, null), true);
        binding.setClickListener(this);
        this.onVipClick = onVipClick;
        this.onCancelClick = onCancelClick;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A throttled click returns before dismiss, leaving the popup open.
        if(!ClickGuard.isAllowed()){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()){
            case R.id.btn_left:
                if (onCancelClick != null) {
                    onCancelClick.run();
                }
                break;
            case R.id.btn_vip:
                if (onVipClick != null) {
                    onVipClick.run();
                }
                break;
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public void showDialog() {
        // Does nothing when the dialog is missing or already visible, so repeated calls cannot
        // stack; the width is 280dp in pixels, e.g. 840px at density 3.
        if (dialog != null && !dialog.isShowing()) {
            dialog.getWindow().setLayout(CoreUtils.dip2px(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
        }
    }
}
