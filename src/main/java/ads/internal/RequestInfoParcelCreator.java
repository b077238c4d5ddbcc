/*
 * Rebuilds a RequestInfoParcel from a header-framed record, reading field 2 as a string and field
 * 3 as an int until the end offset and skipping every other id, including 1.
 */
package ads.internal;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcels.ParcelFieldReader;

public final class RequestInfoParcelCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelFieldReader.validateHeader(parcel);
        String str = null;
        int i = 0;
        while (parcel.dataPosition() < end) {
            // Fields may come in any order, and a repeated id keeps the last value read.
            int header = parcel.readInt();
            // the low 16 bits of the header carry the field id
            switch ((char) header) {
                case 2:
                    str = ParcelFieldReader.readString(parcel, header);
                    break;
                case 3:
                    i = ParcelFieldReader.readInt(parcel, header);
                    break;
                default:
                    ParcelFieldReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelFieldReader.checkAtEnd(parcel, end);
        // Missing fields leave the string null and the int 0.
        return new RequestInfoParcel(str, i);
    }

    public final Object[] newArray(int i) {
        return new RequestInfoParcel[i];
    }
}
