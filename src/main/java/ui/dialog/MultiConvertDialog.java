/*
 * Builds a dialog with an open-VIP text and a close button that report to a PopupListener. The
 * open button calls doNext(0) and then dismisses; the close button only dismisses. Any dismissal
 * ends in the dismiss listener set last, which calls listener.close, so the open path reports
 * doNext(0) followed by close.
 */
package ui.dialog;

import callback.PopupListener;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.DialogFactory;

import com.solnero.androidvideochanger.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import model.FlagHolder;
import event.EventBus2;

public class MultiConvertDialog {
    public static void showMultiConvert(Context context, PopupListener listener) {
        View dialogContent = LayoutInflater.from(context).inflate(R.layout.dialog_multi_convert, null);
        Dialog dialog = DialogFactory.create(context, dialogContent);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                EventBus2.getInstance().post(new FlagHolder(true));
            }
        });
        TextView tv_open_vip = dialogContent.findViewById(R.id.tv_open_vip);
        // The close button is looked up with an id from com.dalrivio.lite.R, so the layout must use
        // that id.
        ImageView iv_close = dialogContent.findViewById(com.dalrivio.lite.R.id.iv_close);
        tv_open_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // doNext runs before dismiss, so the close call from the dismiss listener always
                // follows it on this path.
                listener.doNext(0);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // This handler reports nothing itself; listener.close comes from the dismiss
                // listener.
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // replaces the dismiss listener set above
        dialog.setOnDismissListener(dialogInterface -> listener.close());
    }
}
