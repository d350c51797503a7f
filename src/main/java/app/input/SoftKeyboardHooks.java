/*
 * Static hook that takes a keyboard callback and a view; its body runs no statements.
 */
package app.input;

import android.view.View;

public final class SoftKeyboardHooks {
    public static void bindCallback(SoftKeyboardWatcher.SoftKeyboardCallback callback, View view) {
    }
}
