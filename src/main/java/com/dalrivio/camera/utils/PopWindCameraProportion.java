/*
 * Builds a horizontal strip of text entries each time it is shown, pairing a string array by
 * position with aspect types and marking the current type in the record colour. The strip shows as
 * a focusable pop-up to the left of the anchor. A tap closes the pop-up and reports the chosen
 * type only when it differs from the current one.
 */
package com.dalrivio.camera.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrivio.camera.R;

/**
 * Pop-up beside the proportion button listing the recording aspects (9:16, 1:1, 16:9); a tap
 * reports the aspect type (0 9:16, 1 1:1, 3 16:9, as the recorder's sizes take them) and closes it.
 */
public class PopWindCameraProportion {

    /** The aspect type of each entry of R.array.vepub_record_asp. */
    private static final int[] TYPES = {0, 1, 3};

    /**
     * Replaced on every show; the click handlers read this field when tapped, not when they are
     * built.
     */
    private PopupWindow mPopupWindow;

    public void show(Activity activity, View anchor, int current, OnProportionListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String[] names = activity.getResources().getStringArray(R.array.vepub_record_asp);
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (10 * density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(Color.argb(0xcc, 0, 0, 0));
        // Bounded by both arrays, so extra names or extra types are left out: with three names and
        // three types, all three show.
        for (int i = 0; i < names.length && i < TYPES.length; i++) {
            TextView textView = new TextView(activity);
            textView.setText(names[i]);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(TYPES[i] == current ? Color.parseColor("#FE2C55") : Color.WHITE);
            final int type = TYPES[i];
            textView.setOnClickListener(v -> {
                mPopupWindow.dismiss();
                if (type != current && listener != null) {
                    listener.onProportion(type);
                }
            });
            layout.addView(textView);
        }
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        // Measuring first gives the width needed for the offset below: with 300 px measured, the
        // strip starts 300 px left of the anchor's left edge, level with its top.
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // To the left of the button, which sits in the menu column at the right edge.
        mPopupWindow.showAsDropDown(anchor, -layout.getMeasuredWidth(), -anchor.getHeight());
    }

    public interface OnProportionListener {
        void onProportion(int type);
    }
}
