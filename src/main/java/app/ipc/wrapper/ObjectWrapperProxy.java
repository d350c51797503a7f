/*
 * ObjectWrapper that asInterface builds when the binder has no local ObjectWrapper implementation.
 */
package app.ipc.wrapper;

import android.os.IBinder;

public final class ObjectWrapperProxy extends ipcbase.BinderProxyBase implements ObjectWrapper {
    ObjectWrapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
