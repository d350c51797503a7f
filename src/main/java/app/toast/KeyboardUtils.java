package app.toast;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
  /**
   * Shows the soft keyboard.
   */
  public static void showSoftInput(Activity activity) {
    // The keyboard is shown for the view that currently has focus, so an already visible
    // keyboard stays shown.
    InputMethodManager inputMgr =
        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    View focused = activity.getCurrentFocus();
    if (focused != null) {
      inputMgr.showSoftInput(focused, 0);
    }
  }
  /**
   * Hides the soft keyboard.
   */
  public static void hideSoftInput(Activity activity) {
    InputMethodManager localInputMethodManager =
        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    localInputMethodManager.hideSoftInputFromWindow(
        activity.getWindow().getDecorView().getWindowToken(), 0);
  }
  /**
   * Call this to clear the current focus of the Edittext.
   */
  public static void clearFocusAndHide(final EditText editText) {
    // With no focus, the keyboard is only hidden. The cast requires the EditText's context to be
    // an Activity.
    if (!editText.hasFocus()) {
      hideSoftInput((Activity) editText.getContext());
      return;
    }
    // Making the field unfocusable drops its focus. It stays unfocusable until
    // requestFocusAndShowKeyboard turns focusability back on.
    editText.setFocusable(false);
    editText.setFocusableInTouchMode(false);
    final InputMethodManager imm =
        (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    // A view with no window token is not attached, so no hide is posted. Otherwise the hide runs
    // 1000 ms later.
    if (editText.getWindowToken() != null) {
      editText.postDelayed(new Runnable() {
        public void run() {
          imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
      }, 1000);
    }
  }
  /**
   * Call this to focus the EditText and show the soft keyboard shortly after.
   */
  public static void requestFocusAndShowKeyboard(final EditText editText) {
    // A null field is ignored.
    if (editText == null)
      return;
    editText.setFocusable(true);
    editText.setFocusableInTouchMode(true);
    editText.requestFocus();
    // The keyboard is shown 200 ms later on the view's queue, not immediately.
    editText.postDelayed(new Runnable() {
      public void run() {
        InputMethodManager inputMgr =
            (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.showSoftInput(editText, 0);
      }
    }, 200);
  }
}
