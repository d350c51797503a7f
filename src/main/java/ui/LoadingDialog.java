/*
 * Builds a spinner dialog in code: a centred vertical layout holding a progress bar and, when text
 * is non-empty, a white label. showDialog and dismissDialog act only when the current state needs
 * the change.
 */
package ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small spinner dialog, with an optional text under it, shown while a login or payment request
 * runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String text) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        // For null or "", only the spinner is shown.
        if (!TextUtils.isEmpty(text)) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextColor(Color.WHITE);
            layout.addView(textView);
        }
        setContentView(layout);
        // The back key does not close it; only dismissDialog or dismiss does.
        setCancelable(false);
        if (getWindow() != null) {
            // A transparent window background leaves only the spinner and label visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void showDialog() {
        // Repeated calls while showing do nothing.
        if (!isShowing()) {
            show();
        }
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
