/*
 * Information dialog that inflates dialog_format_support in onCreate, binds itself as click
 * listener, and closes only when tv_know is tapped.
 */
package app.dialog3;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.solnero.androidvideochanger.databinding.DialogFormatSupportBinding;
import com.pelvovik.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FormatSupportDialog extends Dialog implements View.OnClickListener{
    /**
     * Assigned in onCreate; null before the dialog is first shown.
     */
    DialogFormatSupportBinding binding;
    private Context context;

    public FormatSupportDialog(@NonNull Context context) {
        super(context,R.style.dialog);
        this.context = context;
    }



    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks on any other bound view keep the dialog open and are only tracked.
        if(v.getId()==com.solnero.androidvideochanger.R.id.tv_know){
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with this context and no parent, then set as content, so binding is ready
        // before any click arrives.
        binding = DataBindingUtil.bind(LayoutInflater.from(context).inflate(com.solnero.androidvideochanger.R.layout.dialog_format_support, null));
        binding.setClickListener(this);
        setContentView(binding.getRoot());
    }
}
