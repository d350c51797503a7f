/*
 * Builds a dialog with a pulsing get-red-packet image and a close button. The image calls
 * listener.doNext(0), the close button calls listener.close, and each then dismisses the dialog.
 * Every dismissal posts FlagHolder(true) on EventBus2 through the dismiss listener.
 */
package ui.dialog;

import callback.PopupListener;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.analytics.DialogFactory;
import app.analytics.ScaleAnimations;

import com.solnero.androidvideochanger.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import model.FlagHolder;
import event.EventBus2;

public class RedPacketDialog {
    public static void showRedPacket(Context context,PopupListener listener) {
        View dialogContent = LayoutInflater.from(context).inflate(R.layout.dialog_new_user_red_packet, null);
        Dialog dialog = DialogFactory.create(context, dialogContent);
        // Runs however the dialog is closed, so subscribers get the flag once per dismissal, after
        // the button's own callback.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                EventBus2.getInstance().post(new FlagHolder(true));
            }
        });
        ImageView iv_get_red_packet = dialogContent.findViewById(R.id.iv_get_red_packet);
        // The close button uses the com.dalrivio.lite.R id, so the layout must declare that id.
        ImageView iv_close = dialogContent.findViewById(com.dalrivio.lite.R.id.iv_close);
        ScaleAnimations.pulseLinear(iv_get_red_packet);
        iv_get_red_packet.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener is notified before dismiss, so its code runs ahead of the
                // FlagHolder post.
                listener.doNext(0);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                listener.close();
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
