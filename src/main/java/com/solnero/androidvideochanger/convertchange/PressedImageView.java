/*
 * Image view that dims itself to 70% opacity while pressed. When released, it returns to full
 * opacity and drops any color filter. Every constructor calls init, so the view is clickable and
 * focusable and receives the press-state changes that drive setPressed.
 */
package com.solnero.androidvideochanger.convertchange;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 按下时半透明显示的图片控件
 */
public class PressedImageView extends AppCompatImageView {



    public PressedImageView(Context context) {
        super(context);
        init();
    }

    public PressedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PressedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 设置为可点击和可获取焦点，以便接收触摸事件
        setClickable(true);
        setFocusable(true);
    }



    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            // 半透明
            setAlpha(0.7f);
        } else {
            // 清除遮罩
            setAlpha(1.0f);
            clearColorFilter();
        }
    }


}
