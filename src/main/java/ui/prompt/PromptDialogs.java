/*
 * Builds two prompt dialogs at 80% of the screen width: a result prompt with save, not-save and
 * cancel buttons, and a prompt with left and right buttons. Save and left call
 * ResultListener.onLeft, not-save and right call onRight, and each then dismisses its own dialog.
 * The result prompt's cancel button dismisses without a callback. The static dialog field points
 * at the latest prompt, and the dismiss listener clears it only if it still points at the dialog
 * being dismissed.
 */
package ui.prompt;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelvovik.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 提示框
 */
public class PromptDialogs {
    /**
     * Holds the most recently shown prompt until it is dismissed. Each prompt's buttons dismiss
     * that prompt, even if a second prompt opened before the first was closed.
     */
    public static Dialog dialog;

    /**
     * 结果提示框
     *
     * @param context      上下文
     * @param title        标题
     * @param tvSave       保存按钮文字
     * @param tvNotSave    不保存按钮文字
     * @param resultLister 回调接口
     */
    public static void showResultPrompt(Context context, String title, String tvSave, String tvNotSave, final ResultListener resultLister) {
        dialog = new Dialog(context, R.style.allcom_dialog_style);
        // Captured so the buttons and the dismiss listener act on this prompt, not on whatever the
        // static field holds later.
        final Dialog shown = dialog;
        shown.setOnDismissListener(di -> { if (dialog == shown) dialog = null; });
        View inflate = LayoutInflater.from(context).inflate(com.solnero.androidvideochanger.R.layout.dialog_result_prompt, null);
        TextView tvTitle = (TextView) inflate.findViewById(com.dalrivio.publik.R.id.tv_title);
        TextView tv_save = (TextView) inflate.findViewById(com.solnero.androidvideochanger.R.id.tv_save);
        TextView tvNotSaveButton = (TextView) inflate.findViewById(com.solnero.androidvideochanger.R.id.tv_not_save);
        TextView tv_cancel = (TextView) inflate.findViewById(com.dalrivio.lite.R.id.tv_cancel);
        tvTitle.setText(title);
        tv_save.setText(tvSave);
        tvNotSaveButton.setText(tvNotSave);
        // resultLister must be non-null for save and not-save taps, since it is called without a
        // check; the cancel button never uses it.
        tv_save.setOnClickListener(v -> onLeftClick(shown, resultLister, v));
        tvNotSaveButton.setOnClickListener(v -> onRightClick(shown, resultLister, v));
        tv_cancel.setOnClickListener(v -> dismissOnClick(shown, v));
        dialog.setContentView(inflate);
        dialog.show();
        // The width is applied after show(); for example, a 1080 px wide display gives 864 px. The
        // height keeps the dialog's own value.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (dialog.getContext().getResources().getDisplayMetrics().widthPixels * 0.8);//宽度设置为屏幕的0.8
        dialog.getWindow().setAttributes(p);
    }

    /**
     * 提示框
     *
     * @param context      上下文
     * @param title        标题
     * @param tvLeft       左边
     * @param tvRight      右边
     * @param resultLister 回调接口
     */
    public static void showPrompt(Context context, String title, String tvLeft, String tvRight, final ResultListener resultLister) {
        dialog = new Dialog(context, R.style.allcom_dialog_style);
        final Dialog shown = dialog;
        // Same guard as in showResultPrompt.
        shown.setOnDismissListener(di -> { if (dialog == shown) dialog = null; });
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_allcom_prompt, null);
        TextView tvTitle = (TextView) inflate.findViewById(com.dalrivio.publik.R.id.tv_title);
        TextView tv_left = (TextView) inflate.findViewById(R.id.tv_left);
        TextView tvRightButton = (TextView) inflate.findViewById(R.id.tv_right);
        tvTitle.setText(title);
        tv_left.setText(tvLeft);
        tvRightButton.setText(tvRight);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the static field still points at this
                // prompt during it unless a newer prompt was opened.
                resultLister.onLeft();
                shown.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvRightButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                resultLister.onRight();
                shown.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setContentView(inflate);
        dialog.show();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (dialog.getContext().getResources().getDisplayMetrics().widthPixels * 0.8);//宽度设置为屏幕的0.8
        dialog.getWindow().setAttributes(p);
    }


    /**
     * Used by the result prompt's cancel button; it makes no ResultListener call.
     */
    @SensorsDataInstrumented
    private static void dismissOnClick(Dialog prompt, View v) {
        prompt.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private static void onRightClick(Dialog prompt, ResultListener resultLister, View v) {
        resultLister.onRight();
        prompt.dismiss();// 右边
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private static void onLeftClick(Dialog prompt, ResultListener resultLister, View v) {
        resultLister.onLeft(); // 左边
        prompt.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Callbacks for the two choices; the result prompt maps save to onLeft and not-save to
     * onRight.
     */
    public interface ResultListener {
        // 左边
        void onLeft();

        // 右边
        void onRight();
    }
}
