/*
 * Shows or hides the soft keyboard through the system InputMethodManager. showKeyboard and
 * hideKeyboard return early on a null context and post the work to the main thread via
 * MainThreadUtils. Their private helpers look up the service and call it, logging any exception
 * instead of throwing. hideSoftKeyboard runs synchronously on whichever view currently has focus
 * in the activity.
 */
package app.input;

import app.media.io.MainThreadUtils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.jetbrains.annotations.Nullable;

public class SoftKeyboardUtil {

    public static void showKeyboard(@Nullable Context context, View view) {
        if (context == null) {
            return;
        }
        MainThreadUtils.runOnMainThread(() -> {
            showSoftInput(context, view);
        });
    }

    private static void showSoftInput(Context context, View view) {
        try {
            InputMethodManager instance = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (instance != null && view != null) {
                // Focus is requested first so the input method has a focused view to attach to.
                view.requestFocus();
                instance.showSoftInput(view, 0);
            }
        } catch (Exception e) {
            // Failures are only logged at debug level, so the caller gets no signal.
            Log.d("SoftKeyboardUtil", "" + e.getMessage());
        }
    }

    private static void hideSoftInput(Context context, View view) {
        try {
            InputMethodManager instance = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (instance != null && view != null) {
                // Hiding goes by the view's window token, so any view in the same window serves.
                instance.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            Log.d("SoftKeyboardUtil", "" + e.getMessage());
        }
    }

    public static void hideSoftKeyboard(@Nullable Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            View currentFocus = activity.getCurrentFocus();
            // With no focused view nothing is hidden; flag 2 is
            // InputMethodManager.HIDE_NOT_ALWAYS.
            if (currentFocus != null) {
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
            }
        } catch (Exception e) {
            Log.d("SoftKeyboardUtil", "hideSoftKeyboard " + e.getMessage());
        }
    }

    public static void hideKeyboard(@Nullable Context context, View view) {
        if (context == null) {
            return;
        }
        MainThreadUtils.runOnMainThread(() -> {
            hideSoftInput(context, view);
        });
    }
}
