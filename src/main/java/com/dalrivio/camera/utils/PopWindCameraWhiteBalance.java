/*
 * Builds a strip of white balance entries from two parallel arrays, camera mode keys and their
 * label strings, and highlights the mode held in the view model. The strip shows as a focusable
 * pop-up to the left of the anchor. A tap closes it and writes the mode to the view model's live
 * data; unlike the proportion pop-up, it writes even when the mode is unchanged.
 */
package com.dalrivio.camera.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrivio.camera.R;
import com.dalrivio.camera.viewmodel.CameraViewModel;

/**
 * Pop-up beside the white balance button listing the camera's white balance modes; a tap sets the
 * mode in the view model (the recorder follows it) and closes it.
 */
public class PopWindCameraWhiteBalance {

    /**
     * Same order as the label resources below; the loop indexes both by position, so the two
     * arrays must keep equal length.
     */
    private static final String[] MODES = {Camera.Parameters.WHITE_BALANCE_AUTO,
            Camera.Parameters.WHITE_BALANCE_DAYLIGHT, Camera.Parameters.WHITE_BALANCE_CLOUDY_DAYLIGHT,
            Camera.Parameters.WHITE_BALANCE_FLUORESCENT, Camera.Parameters.WHITE_BALANCE_INCANDESCENT};
    private static final int[] NAMES = {R.string.vecamera_white_balance_auto,
            R.string.vecamera_white_balance_daylight, R.string.vecamera_white_balance_cloudy,
            R.string.vecamera_white_balance_fluorescent, R.string.vecamera_white_balance_incandescent};

    private PopupWindow mPopupWindow;

    public void show(Activity activity, View anchor, CameraViewModel viewModel) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String current = viewModel.getWhiteBalance().getValue();
        // The view model starts with an empty balance, so an unset value is shown as automatic.
        if (TextUtils.isEmpty(current)) {
            current = Camera.Parameters.WHITE_BALANCE_AUTO;
        }
        int padding = (int) (10 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(Color.argb(0xcc, 0, 0, 0));
        for (int i = 0; i < MODES.length; i++) {
            TextView textView = new TextView(activity);
            textView.setText(NAMES[i]);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(MODES[i].equals(current) ? Color.parseColor("#FE2C55") : Color.WHITE);
            final String mode = MODES[i];
            textView.setOnClickListener(v -> {
                mPopupWindow.dismiss();
                // setValue must run on the main thread, which is where click handlers run.
                viewModel.getWhiteBalance().setValue(mode);
            });
            layout.addView(textView);
        }
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        // Measured before showing so the strip's width is known for the left offset: a strip 400
        // px wide is placed 400 px left of the anchor, its top aligned with the anchor's.
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // To the left of the button, which sits in the menu column at the right edge.
        mPopupWindow.showAsDropDown(anchor, -layout.getMeasuredWidth(), -anchor.getHeight());
    }
}
