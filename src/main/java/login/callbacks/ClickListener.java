/*
 * Click callback that receives an Android Context.
 */
package login.callbacks;

import android.content.Context;

public interface ClickListener {
    public void onClick(Context context);
}
