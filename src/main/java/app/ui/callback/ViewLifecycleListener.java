/*
 * Callbacks for a view's init, show, hide, dismiss and attach stages.
 */
package app.ui.callback;

import android.view.View;

public interface ViewLifecycleListener {

    void onInit();


    void onShow();


    void onHide();


    void onDismiss();


    void onViewAttached(View view);
}
