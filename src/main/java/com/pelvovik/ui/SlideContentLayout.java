/*
 * Decides in onInterceptTouchEvent whether a downward drag belongs to this layout. Once the finger
 * is more than the touch slop below its press point and the checker does not claim the touch,
 * mSliding turns true and later events come to onTouchEvent. There the layout's translation
 * follows the finger. On release it either animates down by its own height and then calls onHide,
 * or animates back to 0. Raw screen coordinates are used because the view itself moves under the
 * finger.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds content that the user can slide away: dragged down (DOWN_MODE) by more than a third of
 * its height it slides out and the checker's onHide is called; a shorter drag springs back.
 */
public class SlideContentLayout extends FrameLayout {

    public enum DirectionMode {
        DOWN_MODE
    }

    /**
     * checkIfIntercept() is true while the content needs the touch itself (a list not at its
     * top, ...): then no slide starts.
     */
    public interface IInterceptChecker {
        boolean checkIfIntercept();

        void onHide();
    }

    private final int mTouchSlop;
    private DirectionMode mDirectionMode = DirectionMode.DOWN_MODE;
    private IInterceptChecker mInterceptChecker;
    private float mDownY;
    /**
     * Set by the intercept once a slide starts and cleared on release; the intercept returns it.
     */
    private boolean mSliding;

    public SlideContentLayout(Context context) {
        this(context, null);
    }

    public SlideContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDirectionMode(DirectionMode mode) {
        mDirectionMode = mode;
    }

    public void setInterceptChecker(IInterceptChecker checker) {
        mInterceptChecker = checker;
    }

    private float offsetOf(float y) {
        // Only downward distance counts; a finger above the press point gives 0.
        return mDirectionMode == DirectionMode.DOWN_MODE ? Math.max(0, y - mDownY) : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded here because when a child handles the press, onTouchEvent never sees
                // this down event.
                mDownY = event.getRawY();
                mSliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The checker is asked only after the slop is passed, so a list not at its top
                // keeps scrolling; a null checker always lets the slide start.
                if (!mSliding && offsetOf(event.getRawY()) > mTouchSlop
                        && (mInterceptChecker == null || !mInterceptChecker.checkIfIntercept())) {
                    mSliding = true;
                }
                break;
            default:
                break;
        }
        return mSliding;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the press; returning true keeps the rest of the
                // gesture here.
                mDownY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationY(offsetOf(event.getRawY()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mSliding = false;
                // Example: with height 900, a 350 px drag passes 300 and slides out, while 250
                // springs back.
                if (offsetOf(event.getRawY()) > getHeight() / 3f) {
                    // onHide runs only after the slide-out ends; the layout stays translated by
                    // its height afterwards.
                    animate().translationY(getHeight()).withEndAction(() -> {
                        if (mInterceptChecker != null) {
                            mInterceptChecker.onHide();
                        }
                    }).start();
                } else {
                    animate().translationY(0).start();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
