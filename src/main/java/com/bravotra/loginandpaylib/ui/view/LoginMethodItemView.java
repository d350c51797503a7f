/*
 * A round login-method button built entirely in code on a FrameLayout, with two children. The
 * first is an icon centred in the frame. The second is a small white-text tag with a rounded,
 * filled background, pinned to the top end corner. setLoginMethodIcon and setLastLoginTag change
 * the content. setLastLoginTagVisible shows or hides the tag, which starts hidden and keeps its
 * text while hidden.
 */
package com.bravotra.loginandpaylib.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/**
 * One round login-method button (WeChat, QQ, phone, one-key) with a small "last login" tag on its
 * top right corner.
 */
public class LoginMethodItemView extends FrameLayout {

    private final ImageView icon;
    private final TextView lastLoginTag;

    public LoginMethodItemView(Context context) {
        this(context, null);
    }

    public LoginMethodItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes below are in dp and are scaled to pixels by the screen density. At density 3, the
        // 44 dp icon becomes 132 px and the 8 dp top margin becomes 24 px; the int casts drop any
        // fraction.
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (44 * density);
        icon = new ImageView(context);
        LayoutParams iconParams = new LayoutParams(size, size, Gravity.CENTER);
        iconParams.topMargin = (int) (8 * density);
        addView(icon, iconParams);
        lastLoginTag = new TextView(context);
        lastLoginTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        lastLoginTag.setTextColor(Color.WHITE);
        int padding = (int) (4 * density);
        lastLoginTag.setPadding(padding, 0, padding, 0);
        GradientDrawable tagBackground = new GradientDrawable();
        tagBackground.setColor(0xFFFF6A3D);
        tagBackground.setCornerRadius(8 * density);
        lastLoginTag.setBackground(tagBackground);
        // GONE rather than INVISIBLE, so the hidden tag is not measured or drawn at all.
        lastLoginTag.setVisibility(View.GONE);
        // Added after the icon so the tag draws above it where the two overlap at the top end
        // corner.
        addView(lastLoginTag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setLoginMethodIcon(@DrawableRes int resId) {
        icon.setImageResource(resId);
    }

    public void setLastLoginTag(String text) {
        lastLoginTag.setText(text);
    }

    public void setLastLoginTagVisible(boolean visible) {
        lastLoginTag.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
