package velmeto;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class RequestParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int m = ParcelReader.readHeader(parcel);
        long l = 0L;
        AdInfoParcel p = null;
        Bundle bundle = null;
        String adUnitId = null;
        String s = null;
        String s2 = null;
        String s3 = null;
        String s4 = null;

        while (parcel.dataPosition() < m) {
            int tag = parcel.readInt();
            switch ((char) tag) {
            case '\u0001':
                adUnitId = ParcelReader.readString(parcel, tag);
                break;
            case '\u0002':
                l = ParcelReader.readLong(parcel, tag);
                break;
            case '\u0003':
                p = ParcelReader.readParcelable(parcel, tag, AdInfoParcel.CREATOR);
                break;
            case '\u0004':
                bundle = ParcelReader.readBundle(parcel, tag);
                break;
            case '\u0005':
                s = ParcelReader.readString(parcel, tag);
                break;
            case '\u0006':
                s2 = ParcelReader.readString(parcel, tag);
                break;
            case '\u0007':
                s3 = ParcelReader.readString(parcel, tag);
                break;
            case '\u0008':
                s4 = ParcelReader.readString(parcel, tag);
                break;
            default:
                ParcelReader.skip(parcel, tag);
                break;
            }
        }
        ParcelReader.ensureEnd(parcel, m);
        return new AdRequestParcel(adUnitId, l, p, bundle, s, s2, s3, s4);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AdRequestParcel[size];
    }
}
