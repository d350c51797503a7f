/*
 * Scan-failure dialog inflated in onCreate with itself as click listener; tapping
 * tv_online_service opens online customer service, and every click then closes the dialog.
 */
package app.dialog3;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.solnero.androidvideochanger.databinding.DialogScanFailBinding;
import com.pelvovik.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.analytics.CustomerServiceHelper;

/**
 * <p>Description  : 扫描失败弹窗.</p>
 *
 */
public class ScanFailDialog extends Dialog implements View.OnClickListener{
    /**
     * Null until onCreate runs on the first show.
     */
    DialogScanFailBinding binding;
    private Context context;

    public ScanFailDialog(@NonNull Context context) {
        super(context,R.style.dialog);
        this.context = context;
    }



    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only this id opens the service; other clicks just close the dialog.
        if(v.getId()==com.solnero.androidvideochanger.R.id.tv_online_service){
            CustomerServiceHelper.INSTANCE.openOnlineService(context);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated from the stored context with no parent; the binding must exist before
        // setClickListener so the layout's click bindings reach this dialog.
        binding = DataBindingUtil.bind(LayoutInflater.from(context).inflate(com.solnero.androidvideochanger.R.layout.dialog_scan_fail, null));
        binding.setClickListener(this);
        setContentView(binding.getRoot());
    }
}
