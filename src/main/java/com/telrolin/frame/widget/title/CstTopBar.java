/*
 * Builds a title bar in code with three ImageTextView slots aligned to start, center and end, plus
 * a one-pixel line along the bottom. The left slot goes back in the hosting Activity when clicked.
 * The middle slot shows a title that setTitlConfig ties to a TitleItem, and the right slot is
 * handed out for callers to fill.
 */
package com.telrolin.frame.widget.title;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The page title bar: a back button on the left, the title in the middle, an action on the right
 * and a bottom line.
 */
public class CstTopBar extends RelativeLayout {
    private final ImageTextView leftView;
    private final ImageTextView middleView;
    private final ImageTextView rightView;
    private final View lineView;

    public CstTopBar(Context context) {
        this(context, null);
    }

    public CstTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp converted to pixels for the current screen density, used as horizontal padding for
        // both side slots.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        leftView = new ImageTextView(context);
        leftView.setPadding(padding, 0, padding, 0);
        leftView.getTextView().setText("返回");
        leftView.setOnClickListener(v -> {
            // The back action only runs when the view's context is itself an Activity; with any
            // other context, the click does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_START);
        addView(leftView, leftParams);

        middleView = new ImageTextView(context);
        LayoutParams middleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centered in the whole bar, whatever the widths of the side slots.
        middleParams.addRule(CENTER_IN_PARENT);
        addView(middleView, middleParams);

        rightView = new ImageTextView(context);
        rightView.setPadding(padding, 0, padding, 0);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_END);
        addView(rightView, rightParams);

        lineView = new View(context);
        lineView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // The height is 1 raw pixel, not 1dp.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(lineView, lineParams);
    }

    /**
     * Shows the item's text as the title and lets the item follow title changes.
     */
    public void setTitlConfig(TitleItem titleItem) {
        // Registers a listener so that later text changes on the item update the middle slot;
        // index selection is ignored here.
        titleItem.setListener(new TitleBar.TitleListener() {
            @Override
            public void onTextChanged(String text) {
                middleView.getTextView().setText(text);
            }

            @Override
            public void onIndexSelected(int index) {
            }
        });
        // The current text is set directly rather than waiting for a change callback.
        middleView.getTextView().setText(titleItem.getText());
        // A zero icon counts as none, so the left slot keeps whatever image it already had.
        if (titleItem.getLeftIcon() != 0) {
            leftView.getImageView().setImageResource(titleItem.getLeftIcon());
        }
    }

    public void setLineVisible(boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden line also gives up its height.
        lineView.setVisibility(visible ? VISIBLE : GONE);
    }

    public ImageTextView getMidlleView() {
        return middleView;
    }

    public ImageTextView getRightImageTextView() {
        return rightView;
    }
}
