package com.dalrivio.camera.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A row of text radio buttons (e.g. the recording speeds) that reports the position of the one
 * checked.
 */
public class ExtRadioGroup extends RadioGroup {

    private IListener mListener;
    private boolean mAdding;

    public ExtRadioGroup(Context context) {
        this(context, null);
    }

    public ExtRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setOnCheckedChangeListener((group, checkedId) -> {
            int position = indexOfChild(findViewById(checkedId));
            for (int i = 0; i < getChildCount(); i++) {
                ((RadioButton) getChildAt(i)).setTextColor(i == position ? Color.WHITE : Color.GRAY);
            }
            if (checkedId != View.NO_ID && position >= 0 && !mAdding && mListener != null) {
                mListener.onItemClick(position);
            }
        });
    }

    public void setIListener(IListener listener) {
        mListener = listener;
    }

    /**
     * Shows one button per title in place of the ones shown so far, the one at checkedIndex
     * checked.
     */
    public void addMenu(int checkedIndex, String[] titles) {
        removeAllViews();
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (String title : titles) {
            RadioButton button = new RadioButton(getContext());
            button.setId(View.generateViewId());
            button.setButtonDrawable(null);
            button.setGravity(Gravity.CENTER);
            button.setPadding(padding, padding / 2, padding, padding / 2);
            button.setText(title);
            button.setTextColor(Color.GRAY);
            addView(button);
        }
        if (checkedIndex >= 0 && checkedIndex < getChildCount()) {
            // The initial check is no choice of the user's: it is not reported.
            mAdding = true;
            check(getChildAt(checkedIndex).getId());
            mAdding = false;
        }
    }

    public interface IListener {
        void onItemClick(int position);
    }
}
