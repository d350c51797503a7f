package com.pelvovik.ui.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drag box over a picture-in-picture media; its size and its angle can each be locked.
 */
public class EditDragMediaView extends View {

    private boolean mLockSize;
    private boolean mLockAngle;

    public EditDragMediaView(Context context) {
        this(context, null);
    }

    public EditDragMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isLockSize() {
        return mLockSize;
    }

    public void setLockSize(boolean lockSize) {
        mLockSize = lockSize;
    }

    public boolean isLockAngle() {
        return mLockAngle;
    }

    public void setLockAngle(boolean lockAngle) {
        mLockAngle = lockAngle;
    }
}
