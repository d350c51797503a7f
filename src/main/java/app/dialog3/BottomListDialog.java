/*
 * Shows a list of strings in a dialog at the bottom of the screen: the caller passes the items,
 * optionally sets a title and a selection listener through chained setters, then shows it.
 * onCreate builds the view from those fields and reports taps by position to the listener; the
 * cancel text dismisses it, while an item tap leaves it open.
 */
package app.dialog3;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import com.solnero.androidvideochanger.databinding.DialogBottomBinding;
import com.pelvovik.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.Arrays;

import app.toast.StatusBarUtils;

public class BottomListDialog extends Dialog {
    private DialogBottomBinding binding;
    private String title;
    private final String[] items;
    private OnItemSelectListener listener;
    /**
     * items is kept as passed; calling with no items gives an empty array and so an empty list.
     */
    public BottomListDialog(@NonNull Context context, String... items) {
        super(context, R.style.bottom_dialog);
        this.items = items;
    }

    /**
     * onCreate reads title once, so it must be set before the first show; the listener is read at
     * tap time and may be set later.
     */
    public BottomListDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    public BottomListDialog setListener(OnItemSelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogBottomBinding.inflate(LayoutInflater.from(getContext()));
        binding.titleText.setText(title);
        setContentView(binding.getRoot());
        binding.listView.setAdapter(new BottomDialogAdapter(getContext(), Arrays.asList(items)));
        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is passed along so the listener can dismiss it; without a listener a
                // tap does nothing besides the tracking call.
                if (listener != null) {
                    listener.onItemSelected(BottomListDialog.this, position);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        binding.cancelText.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width leaves a 16dp margin on each side: on a 1080px screen at density 3 that is 1080 -
        // 48*2 = 984px.
        params.width = StatusBarUtils.screenWidth - CoreUtils.dip2px(getContext(), 16) * 2;
        params.gravity = Gravity.BOTTOM;
    }

    public interface OnItemSelectListener{
        void onItemSelected(BottomListDialog dialog,int pos);
    }
}
