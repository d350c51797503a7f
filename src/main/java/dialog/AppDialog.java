package dialog;

import android.app.Dialog;
import android.content.Context;

/** A dialog of the given theme whose content the caller sets (setContentView). */
public class AppDialog extends Dialog {

    public AppDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
