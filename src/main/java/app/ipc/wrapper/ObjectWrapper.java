/*
 * Binder interface keyed by a fixed descriptor string. asInterface returns the same-process
 * implementation when the binder holds one, and otherwise an ObjectWrapperProxy wrapped around the
 * binder.
 */
package app.ipc.wrapper;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.NonNull;

public interface ObjectWrapper extends IInterface {

    abstract class ObjectWrapperStub extends ipcbase.BinderStubBase implements ObjectWrapper {
        /**
         * This descriptor must match the one asInterface queries and the one ObjectWrapperProxy
         * uses.
         */
        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        @NonNull
        public static ObjectWrapper asInterface(@NonNull IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            return queryLocalInterface instanceof ObjectWrapper ? (ObjectWrapper) queryLocalInterface : new ObjectWrapperProxy(iBinder);
        }
    }
}
