package com.dalrivio.api.manager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The beauty settings a camera shot was taken with, returned beside the result under
 * "intent_key_ixneto".
 */
public class IxnetoInfo implements Parcelable {
    private float beauty;
    private float whitening;
    private float ruddy;
    private float faceLift;
    private float bigEye;

    public IxnetoInfo() {
    }

    protected IxnetoInfo(Parcel in) {
        beauty = in.readFloat();
        whitening = in.readFloat();
        ruddy = in.readFloat();
        faceLift = in.readFloat();
        bigEye = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(beauty);
        dest.writeFloat(whitening);
        dest.writeFloat(ruddy);
        dest.writeFloat(faceLift);
        dest.writeFloat(bigEye);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IxnetoInfo> CREATOR = new Creator<IxnetoInfo>() {
        @Override
        public IxnetoInfo createFromParcel(Parcel in) {
            return new IxnetoInfo(in);
        }

        @Override
        public IxnetoInfo[] newArray(int size) {
            return new IxnetoInfo[size];
        }
    };

    @Override
    public String toString() {
        return "IxnetoInfo{beauty=" + beauty + ", whitening=" + whitening + ", ruddy=" + ruddy
                + ", faceLift=" + faceLift + ", bigEye=" + bigEye + '}';
    }
}
