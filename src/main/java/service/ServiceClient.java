package service;

import android.os.IBinder;
import android.os.RemoteException;

/** A client bound to a remote service's IBinder. */
public class ServiceClient {
    private final IBinder binder;

    public ServiceClient(IBinder binder) {
        this.binder = binder;
    }

    /** A proxy that calls the service under the interface that its binder names. */
    public ServiceProxy getService() {
        try {
            // Asks the binder for its descriptor on every call; a RemoteException, such as one
            // from a dead binder, is rethrown unchecked.
            return new ServiceProxy(binder, binder.getInterfaceDescriptor());
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }
}
