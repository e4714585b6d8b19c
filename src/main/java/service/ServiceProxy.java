package service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Sends one-way transactions to a remote service. */
public class ServiceProxy {
    private final IBinder remote;
    private final String descriptor;

    public ServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    /** Obtains a parcel that starts with the service's interface token. */
    public Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        // The token must come first, because the receiving side checks it before reading the
        // arguments.
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /** Sends the parcel one-way with the code and recycles it; a RemoteException is rethrown unchecked. */
    public void transactOneway(int code, Parcel parcel) {
        try {
            // There is no reply parcel, and a one-way call returns without waiting for the
            // service.
            remote.transact(code, parcel, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            // Recycled even on failure, so the parcel must not be used after this call.
            parcel.recycle();
        }
    }
}
