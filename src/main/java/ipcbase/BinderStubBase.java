package ipcbase;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Local side of a binder interface: registers itself under the interface descriptor.
 */
public abstract class BinderStubBase extends Binder implements IInterface {

    protected BinderStubBase(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
