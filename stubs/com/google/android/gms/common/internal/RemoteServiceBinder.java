// Stand-in for the remote Google Play service (not available here): a plain Binder that keeps
// what it receives.
package com.google.android.gms.common.internal;

import android.os.Binder;
import android.os.Parcel;

/** Receives transactions under its descriptor and keeps the last code and the TelemetryData sent. */
public class RemoteServiceBinder extends Binder {
    public int lastCode;
    public TelemetryData lastData;

    public RemoteServiceBinder(String descriptor) {
        attachInterface(null, descriptor);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface(getInterfaceDescriptor());
        lastCode = code;
        lastData = data.readInt() != 0 ? TelemetryData.CREATOR.createFromParcel(data) : null;
        return true;
    }
}
