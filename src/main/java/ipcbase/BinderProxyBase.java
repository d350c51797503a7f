package ipcbase;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Remote side of a binder interface: holds the remote binder and the interface descriptor.
 */
public abstract class BinderProxyBase implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected BinderProxyBase(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
