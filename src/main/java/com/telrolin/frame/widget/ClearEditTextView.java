/*
 * An edit field that shows a clear icon in its right compound-drawable slot and empties itself
 * when a touch is released over that icon, then tells an optional listener. The view registers
 * itself as its own focus listener and text watcher, so both focus changes and every text edit
 * decide whether the icon is visible. When the type is LOGIN, each edit also regroups the
 * characters as 3, 4, then the rest, separated by spaces, and moves the cursor to the end.
 */
package com.telrolin.frame.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.common.DrawableResources;

public class ClearEditTextView extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Bounds are set once in initView. onTouchEvent uses the icon's intrinsic size for the hit
     * area, so it must be loaded before any touch arrives.
     */
    private Drawable clearIcon;
    private OnClearDataListener clearDataListener;
    /**
     * Stays null until setType is called, and while it is null no formatting happens.
     */
    private TYPE type;

    public ClearEditTextView(Context context) {
        this(context, null);
    }

    public ClearEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Strips every space and then re-inserts them, so formatting already formatted text returns
     * the same string. For example "13812345678" becomes "138 1234 5678" and "12345" becomes "123
     * 45". Null or empty input is returned unchanged.
     */
    private static String formatPhone(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        } else {
            String phone = value.replaceAll(" ", "");
            if (phone.length() <= 3) {
                //不超过3位时不加空格
                return phone;
            } else if (phone.length() <= 7) {
                return phone.substring(0, 3) + " " + phone.substring(3);
            } else {
                return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
            }
        }
    }

    private void initView() {
        // setCompoundDrawables draws with whatever bounds the drawable already has, so the bounds
        // are set to the intrinsic size here.
        clearIcon = getResources().getDrawable(DrawableResources.frame_et_delete);
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIcon(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    private void setClearIcon(boolean isShow) {
        Drawable rightDrawable;
        if (isShow) {
            rightDrawable = clearIcon;
        } else {
            rightDrawable = null;
        }
        // Re-reads the current left, top and bottom drawables so that only the right slot changes.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], rightDrawable, getCompoundDrawables()[3]);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Gaining focus shows the icon only when there is text; losing focus always hides it.
            setClearIcon(getText().length() > 0);
        } else {
            setClearIcon(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // This runs on every edit whether or not the view has focus, so any non-empty text shows
        // the icon.
        setClearIcon(s.length() > 0);
        if (s.length() == 0) return;
        if (type == TYPE.LOGIN) {
            String formatPhone = formatPhone(s.toString());
            // setText calls back into onTextChanged. On that second pass the text is already
            // formatted, so this equality check is what stops the recursion.
            if (!TextUtils.equals(formatPhone, s.toString())) {
                setText(formatPhone);
                // The text was just replaced, so the cursor is placed after its last character.
                setSelection(formatPhone.length());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable, so the icon is hit-tested only while it is visible.
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The touch must fall inside the icon's width, just inside the right padding, and
                // inside the icon's height centred vertically. For example, with a width of 600, a
                // paddingRight of 20 and a 48-wide icon, x must lie strictly between 532 and 580.
                boolean isInnerWidth = (event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()))
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                boolean isInnerHeight = (event.getY() > ((getHeight() - clearIcon.getIntrinsicHeight()) / 2)) &&
                        (event.getY() < ((getHeight() + clearIcon.getIntrinsicHeight()) / 2));
                if (isInnerWidth && isInnerHeight) {
                    setText("");
                    if (null != clearDataListener) {
                        clearDataListener.onClear();
                    }
                }
            }
        }
        // The event always reaches the superclass, so normal cursor and focus handling still run
        // after a clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * The listener is called after the icon has emptied the text; passing null stops the
     * notifications.
     */
    public void setClearDataInterface(OnClearDataListener listener) {
        this.clearDataListener = listener;
    }

    public interface OnClearDataListener {
        void onClear();
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public enum TYPE {
        LOGIN, LIBRARY
    }
}
