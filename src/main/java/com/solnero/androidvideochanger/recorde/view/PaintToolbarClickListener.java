package com.solnero.androidvideochanger.recorde.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

/**
 * Holds the toolbar's three check boxes, the mode group, the tool layout and the paint view, so
 * that one listener can pass each click, together with the clicked view, to
 * DrawingBoard.penToggle.
 */
public final class PaintToolbarClickListener implements View.OnClickListener {
    public final CheckBox firstCheckBox;
    public final CheckBox secondCheckBox;
    public final CheckBox thirdCheckBox;
    public final RadioGroup modeGroup;
    public final LinearLayout toolLayout;
    public final ScreenPaintView paintView;

    public PaintToolbarClickListener(CheckBox checkBox, CheckBox checkBox2, CheckBox checkBox3, RadioGroup modeGroup, LinearLayout toolLayout, ScreenPaintView paintView) {
        this.firstCheckBox = checkBox;
        this.secondCheckBox = checkBox2;
        this.thirdCheckBox = checkBox3;
        this.modeGroup = modeGroup;
        this.toolLayout = toolLayout;
        this.paintView = paintView;
    }

    @Override
    public final void onClick(View view) {
        DrawingBoard.penToggle(this.firstCheckBox, this.secondCheckBox, this.thirdCheckBox, this.modeGroup, this.toolLayout, this.paintView, view);
    }
}
