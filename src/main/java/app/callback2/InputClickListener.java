/*
 * Click listener that captures a text field, a dialog, a confirm listener and three strings at
 * construction. On each click it forwards them, together with the clicked view, to
 * DialogHelper.handleRenameClick, so that one static helper does all the work.
 */
package app.callback2;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.solnero.androidvideochanger.library.DialogHelper;

/**
 * 输入框点击监听器
 */
public final class InputClickListener implements View.OnClickListener {
    public final String defaultValue;
    public final EditText editText;
    public final String message;
    public final Dialog dialog;
    public final DialogHelper.EditTextConfirmListener callback;
    public final String prefix;

    public InputClickListener(EditText editText, String prefix, String defaultValue, String message, Dialog dialog, DialogHelper.EditTextConfirmListener callback) {
        this.editText = editText;
        this.prefix = prefix;
        this.defaultValue = defaultValue;
        this.message = message;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // Argument order matters here: editText, prefix, defaultValue, message, dialog, callback,
        // then the clicked view.
        DialogHelper.handleRenameClick(editText,prefix,defaultValue,message,dialog,callback,view);
    }

}
