/*
 * Shows a small popup with two checkboxes that toggle size locking and angle locking on an
 * EditDragMediaView. While the popup is open, the host activity's window is dimmed to 0.6 alpha,
 * and it is restored to full alpha when the popup is dismissed.
 */
package com.pelvovik.utils.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.pelvovik.R;
import com.pelvovik.ui.edit.EditDragMediaView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.lib.utils.CoreUtils;

public class PopLockHandler {
    public void show(Activity context, View anchor, EditDragMediaView viewMedia) {
        PopupWindow popupWindow = new PopupWindow();
        View view = LayoutInflater.from(context).inflate(R.layout.popup_lock, null);
        CheckBox cbSize = (CheckBox) view.findViewById(R.id.cb_size);
        CheckBox cbAngle = (CheckBox) view.findViewById(R.id.cb_angle);
        // Initial states are set before the listeners are attached, so loading them does not call
        // setLockSize or setLockAngle.
        cbSize.setChecked(viewMedia.isLockSize());
        cbAngle.setChecked(viewMedia.isLockAngle());
        cbSize.setOnCheckedChangeListener((buttonView, isChecked) -> {
            viewMedia.setLockSize(isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        cbAngle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            viewMedia.setLockAngle(isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        popupWindow.setContentView(view);
        Context cx = context.getApplicationContext();
        // The popup is a fixed 140 by 120 dp, with both sizes passed through CoreUtils.dip2px.
        int w = CoreUtils.dip2px(cx, 140);
        popupWindow.setWidth(w);
        int h = CoreUtils.dip2px(cx, 120);
        popupWindow.setHeight(h);
        popupWindow.setAnimationStyle(R.style.vemultitrack_popup);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Dims the whole activity window while the popup is open; the dismiss listener undoes it.
        float bgAlpha = 0.6f;
        Window window = context.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.alpha = bgAlpha;
        window.setAttributes(attr);

        // Restores alpha 1 however the popup closes, including an outside tap.
        popupWindow.setOnDismissListener(() -> {
            Window window1 = context.getWindow();
            WindowManager.LayoutParams attr1 = window1.getAttributes();
            attr1.alpha = 1f;
            window1.setAttributes(attr1);
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Offsets are measured from the anchor's bottom-left corner: the popup moves 90 dp left,
        // and its top sits 148 dp above the anchor's bottom, so its 120 dp height ends 28 dp above
        // that edge.
        popupWindow.showAsDropDown(anchor, -CoreUtils.dip2px(cx, 90),
                -CoreUtils.dip2px(cx, 148));
    }


}
