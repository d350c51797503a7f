/*
 * Builds a non-cancelable dialog with a struck-through text, two radio buttons preset from hqType
 * and a five-minute countdown. The dialog, its views and the CountDownTimer are locals captured by
 * the listeners, so the timer, the confirm row (lin_use) and the leave button (iv_leave) all act
 * on the same dialog. Confirm reports 1 or 2 through listener.doNext according to the checked
 * button, leave calls listener.close, and both cancel the timer. The context must be an Activity,
 * because isActivityAlive casts it.
 */
package ui.dialog;

import callback.PopupListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.analytics.AppHelper;
import app.analytics.CustomerServiceHelper;
import app.analytics.DialogFactory;
import app.analytics.ScaleAnimations;
import app.analytics.TimeFormat;

import com.solnero.androidvideochanger.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DetainmentDialog {
    public static void showDetainment(Context context, int hqType,PopupListener listener) {
        View dialogContent = LayoutInflater.from(context).inflate(R.layout.dialog_cashier_detainment, null);
        Dialog dialog = DialogFactory.create(context, dialogContent);
        // Back and outside taps cannot close it, so it closes only through lin_use, iv_leave or
        // the timer.
        dialog.setCancelable(false);
        LinearLayout lin_use = dialogContent.findViewById(R.id.lin_use);
        LinearLayout ll_countdown = dialogContent.findViewById(R.id.ll_countdown);
        TextView tv_des = dialogContent.findViewById(R.id.tv_des);
        TextView tv_use1 = dialogContent.findViewById(R.id.tv_use1);
        TextView tv_hour = dialogContent.findViewById(R.id.tv_hour);
        TextView tv_minute = dialogContent.findViewById(R.id.tv_minute);
        TextView tv_second = dialogContent.findViewById(R.id.tv_second);
        TextView tv_rule = dialogContent.findViewById(R.id.tv_rule);
        RadioButton rb_wechat = dialogContent.findViewById(R.id.rb_wechat);
        RadioButton rb_alipay = dialogContent.findViewById(R.id.rb_alipay);
        tv_use1.setPaintFlags(tv_use1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中横线
        ImageView iv_bg = dialogContent.findViewById(R.id.iv_bg);
        // When the AppHelper device check is true the background changes and the countdown and
        // description are hidden, but the timer below still runs and writes into the hidden
        // fields.
        if (AppHelper.isHuaweiDevice()) {
            iv_bg.setImageResource(R.drawable.bg_detainment_hw);
            ll_countdown.setVisibility(View.GONE);
            tv_des.setVisibility(View.GONE);
        }else {
            iv_bg.setImageResource(R.drawable.bg_detainment);
        }
        ScaleAnimations.pulseLinear(lin_use);
        tv_rule.setOnClickListener(v -> openPayment(context,v));
        // Any other hqType leaves both buttons as the layout sets them, and confirm then reports 2
        // whenever rb_wechat is unchecked, since only that button is tested.
        if (hqType == 1) {
            rb_wechat.setChecked(true);
        }else if (hqType == 2) {
            rb_alipay.setChecked(true);
        }

        // Runs 300000 ms with a 10 ms tick so the centisecond field can change on each tick; the
        // three fields get the parts TimeFormat extracts from the remaining milliseconds.
        CountDownTimer countDownTimer = new CountDownTimer(5 * 60 * 1000, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The timer is not tied to the Activity lifecycle, so it cancels itself once the
                // Activity is finishing or destroyed instead of touching views of a dead window.
                if (!isActivityAlive(context)) {
                    cancel();
                    return;
                }
                tv_hour.setText(TimeFormat.formatMinutes(millisUntilFinished));
                tv_minute.setText(TimeFormat.formatSeconds(millisUntilFinished));
                tv_second.setText(TimeFormat.formatCentiseconds(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // On expiry the dialog closes with no callback: neither doNext nor close is
                // called.
                dismissSafely(dialog, context);
                cancel();
            }
        }.start();

        ImageView iv_leave = dialogContent.findViewById(R.id.iv_leave);
        lin_use.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // If the Activity is no longer alive the dismiss is skipped, but the listener is
                // still called.
                dismissSafely(dialog, context);
                if (rb_wechat.isChecked()) {
                    listener.doNext(1);
                }else {
                    listener.doNext(2);
                }
                // Cancelling stops further ticks and keeps onFinish from firing after a choice was
                // made.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        iv_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismissSafely(dialog, context);
                listener.close();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    @SensorsDataInstrumented
    private static void openPayment(Context context,View v) {
        CustomerServiceHelper.INSTANCE.openQqChat(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Dismisses only when the dialog is showing and its Activity is alive, so a call after the
     * timer or a button already closed it does nothing.
     */
    private static void dismissSafely(Dialog dialog, Context context) {
        if (dialog == null || !dialog.isShowing() || !isActivityAlive(context)) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * Casts without a check, so a non-Activity context throws ClassCastException here.
     */
    private static boolean isActivityAlive(Context context) {
        Activity activity = (Activity) context;
        return !activity.isDestroyed() && !activity.isFinishing();
    }
}
