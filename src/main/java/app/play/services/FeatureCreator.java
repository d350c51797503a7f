package app.play.services;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FeatureCreator implements Parcelable.Creator<Feature> {

    @Override
    public final Feature createFromParcel(Parcel parcel) {
        // The returned value is used as the end position of this object, and the loop reads fields
        // until the parcel reaches it.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        int fieldId = 0;
        // Stays -1 and fieldId stays 0 when fields 3 and 2 are absent.
        long j = -1;
        while (parcel.dataPosition() < validateObjectHeader) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId2 = SafeParcelReader.getFieldId(header);
            if (fieldId2 == 1) {
                str = SafeParcelReader.createString(parcel, header);
            } else if (fieldId2 == 2) {
                fieldId = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId2 != 3) {
                // Field ids other than 1, 2 and 3 are skipped rather than rejected.
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                j = SafeParcelReader.readLong(parcel, header);
            }
        }
        // Called with the same end position once every field has been consumed.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new Feature(str, fieldId, j);
    }

    @Override
    public final Feature[] newArray(int i) {
        return new Feature[i];
    }
}
