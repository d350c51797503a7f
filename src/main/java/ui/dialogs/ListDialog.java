/*
 * Shows a titled list of items in a dialog. A tap reports the zero-based position to a
 * DialogInterface listener and closes the dialog, and a separate cancel button also notifies a
 * DialogUtils.Cancellable. Select mode is fixed at construction: it picks the style, hides the
 * cancel button, pads the title and centers the window, while otherwise the window sits at the
 * bottom. onCreate builds all views from the fields the constructor stored and sizes the list
 * height from its item count.
 */
package ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravotra.vecameravideochanger.utils.SdkConfigurator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.CoreUtils;

import app.res.DimenIds;
import com.solnero.androidvideochanger.R;

class ListDialog extends Dialog {

    private CharSequence[] items;
    private DialogInterface.OnClickListener itemListener;
    private String title;

    /**
     * Only the cancel button notifies this, after cancel(). Back press and outside touches do not
     * reach it.
     */
    private DialogUtils.Cancellable cancelListener;

    private boolean selectMode;

    public ListDialog(Context context, String title,
                      CharSequence[] items, final DialogInterface.OnClickListener listener) {
        // Select mode off.
        this(context, title, items, listener, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View mLoginFormView = inflater.inflate(R.layout.vepubtemprom_alert_listview_dialog,null);
        // The very large minimum width makes the content stretch across the window, whose width is
        // set to 90% of the screen below.
        mLoginFormView.setMinimumWidth(10000);

        TextView tv = (TextView) SdkConfigurator.findView(mLoginFormView, R.id.tvTitle);
        // With an empty title, the title view keeps its layout state.
        if(!TextUtils.isEmpty(title)) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(title);
        }

        ListView lv = (ListView) SdkConfigurator.findView(mLoginFormView, R.id.lvContent);
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getContext(),
                R.layout.vepubtemprom_alert_listview_dialog_item, items);
        lv.setAdapter(adapter);

        if(itemListener != null){
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The dialog is dismissed before the listener runs. It uses dismiss() and not
                    // cancel(), so no OnCancelListener fires for a tap.
                    ListDialog.this.dismiss();
                    itemListener.onClick(ListDialog.this, position);
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        }

        lv.setFooterDividersEnabled(false);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lv.getLayoutParams();
        int lineHeight = CoreUtils.dip2px(getContext(), 1.0F);
        // Each row is the DimenIds.dp_40 height plus a one-dip divider, less one divider after the
        // last row. For example, 120 px rows, a 3 px divider and 4 items give 123*4-3 = 489 px.
        params.height = (getContext().getResources().getDimensionPixelSize(DimenIds.dp_40)+lineHeight)*lv.getCount()-lineHeight;

        Button btnAlertCancel = (Button)SdkConfigurator.findView(mLoginFormView, R.id.btnAlertCancel);
        if(selectMode){
            btnAlertCancel.setVisibility(View.GONE);
        }
        btnAlertCancel.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // This uses cancel() rather than dismiss(), so any OnCancelListener on the dialog
                // also fires.
                ListDialog.this.cancel();
                if(cancelListener != null)
                    cancelListener.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if(selectMode){
            TextView tvTitle = (TextView) SdkConfigurator.findView(mLoginFormView, R.id.tvTitle);
            int pp = 10;
            tvTitle.setPadding(pp, pp, pp, pp);
        }
        setContentView(mLoginFormView);

        Window dialogWindow = getWindow();
        DisplayMetrics d = CoreUtils.getMetrics();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        // Width is 90% of the CoreUtils screen width, so 1080 px gives 972 px.
        p.width = (int) (d.widthPixels * 0.9);
        p.gravity = Gravity.CENTER_VERTICAL;

        // This later assignment decides the gravity: centered in select mode, bottom otherwise.
        p.gravity = selectMode?Gravity.CENTER_VERTICAL:Gravity.BOTTOM;
        dialogWindow.setAttributes(p);
    }

    public ListDialog(Context context, String title,
                      CharSequence[] items, final DialogInterface.OnClickListener listener, boolean selectMode) {
        // selectMode picks the theme. An outside touch cancels the dialog without reaching
        // cancelListener.
        super(context, selectMode?R.style.selectDialog:R.style.listviewDialog);
        setCanceledOnTouchOutside(true);
        this.itemListener = listener;
        this.items = items;
        this.title = title;
        this.selectMode = selectMode;
    }

    public void setCancelListener(DialogUtils.Cancellable listener) {
        cancelListener = listener;
    }
}
