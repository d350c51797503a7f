/*
 * Adapts a Kotlin no-argument function to PermissionCallback: on success the function goes to
 * ActionRunner.runAction, and on finish this callback is passed to
 * PermissionCallbackDefaults.discard.
 */
package app.file;

import com.elvivik.allcommon.utils.PermissionCallbackDefaults;
import com.elvivik.allcommon.utils.PermissionHelper.PermissionCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionCallback implements PermissionCallback {

    public final Function0<Unit> callback;


    public ActionCallback(Function0<Unit> callback) {
        this.callback = callback;
    }


    @Override
    public final void onSuccess() {
        ActionRunner.runAction(callback);
    }

    @Override
    public void onFinish() {
        PermissionCallbackDefaults.discard(this);
    }
}
