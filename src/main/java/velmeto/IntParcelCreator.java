package velmeto;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class IntParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int m = ParcelReader.readHeader(parcel);
        int i = 0;
        while (parcel.dataPosition() < m) {
            int tag = parcel.readInt();
            if ((char) tag != '\u0002') {
                ParcelReader.skip(parcel, tag);
            } else {
                i = ParcelReader.readInt(parcel, tag);
            }
        }
        ParcelReader.ensureEnd(parcel, m);
        return new IntParcel(i);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IntParcel[size];
    }
}
