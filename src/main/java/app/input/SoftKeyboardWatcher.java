/*
 * Detects the soft keyboard being shown or hidden by tracking the visible height of an activity's
 * window. On each global layout pass, checkKeyboardState compares the visible frame height with
 * the last recorded height. It calls the callback when the change passes a height-scaled
 * threshold. If the height is unchanged but focus moved while the frame stays well below the first
 * decor height, it reports a show caused by the focus change.
 */
package app.input;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Nullable;

public class SoftKeyboardWatcher {

    private SoftKeyboardCallback callback;
    private View decorView;
    /**
     * Decor view height from the first layout pass, used as the reference with the keyboard
     * hidden.
     */
    private int initialHeight = 0;
    private View lastFocusedView = null;
    /**
     * Last visible frame height that was acted on; zero means no pass has been seen yet.
     */
    int previousHeight;

    public SoftKeyboardWatcher(Activity activity) {
        this.decorView = activity.getWindow().getDecorView();
        this.decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> checkKeyboardState(activity));
    }

    private void checkKeyboardState(Activity activity) {
        if (this.initialHeight == 0) {
            this.initialHeight = this.decorView.getMeasuredHeight();
        }
        Rect rect = new Rect();
        this.decorView.getWindowVisibleDisplayFrame(rect);
        int height = rect.height();
        // Minimum height change that counts as the keyboard being shown or hidden
        int threshold = (height * 200) / 960;
        // The threshold uses the current height: a drop from 1920 to 1100 gives threshold 229 and
        // delta 820, so it counts as a show.
        int lastHeight = this.previousHeight;
        // The first pass only records the height and reports nothing.
        if (lastHeight == 0) {
            this.previousHeight = height;
            return;
        }
        if (lastHeight == height) {
            View currentFocus = activity.getCurrentFocus();
            boolean focusChanged = currentFocus != this.lastFocusedView;
            if (focusChanged) {
                this.lastFocusedView = currentFocus;
            }
            // While the frame stays shorter than the initial height by more than the threshold,
            // the keyboard is taken as still open, so a focus move is reported as a focus-driven
            // show.
            if (this.initialHeight - this.previousHeight > threshold && focusChanged) {
                SoftKeyboardCallback focusCallback = this.callback;
                if (focusCallback != null) {
                    focusCallback.onSoftKeyBoardShowByFocusedChange(activity.getCurrentFocus());
                }
                return;
            }
            return;
        }
        this.lastFocusedView = activity.getCurrentFocus();
        int prevHeight = this.previousHeight;
        if (prevHeight - height > threshold) {
            SoftKeyboardCallback softKeyboardCallback = this.callback;
            if (softKeyboardCallback != null) {
                softKeyboardCallback.onSoftKeyBoardShow(prevHeight - height);
            }
            this.previousHeight = height;
            return;
        }
        // If neither branch fires, previousHeight is kept, so small shifts keep being measured
        // against the older value.
        if (height - prevHeight > threshold) {
            SoftKeyboardCallback softKeyboardCallback = this.callback;
            if (softKeyboardCallback != null) {
                softKeyboardCallback.onSoftKeyBoardHide(height - prevHeight);
            }
            this.previousHeight = height;
        }
    }

    public static void watch(Activity activity, SoftKeyboardCallback callback) {
        new SoftKeyboardWatcher(activity).setCallback(callback);
    }

    private void setCallback(SoftKeyboardCallback callback) {
        this.callback = callback;
    }

    public interface SoftKeyboardCallback {
        void onSoftKeyBoardHide(int heightDelta);

        void onSoftKeyBoardShow(int heightDelta);

        void onSoftKeyBoardShowByFocusedChange(@Nullable View view);
    }
}
