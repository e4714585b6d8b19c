// Stand-in for Google Play services (not served here): the Parcelable data a remote call sends.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

/** Data sent to the remote service. */
public class v_2 implements Parcelable {
    public static final Creator<v_2> CREATOR = new Creator<v_2>() {
        @Override
        public v_2 createFromParcel(Parcel parcel) {
            return new v_2(parcel.readString());
        }

        @Override
        public v_2[] newArray(int size) {
            return new v_2[size];
        }
    };

    public final String data;

    public v_2(String data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(data);
    }
}
