/*
 * Rebuilds a ConfigParcel from a header-framed parcel record by reading tagged fields until the
 * record's end offset: id 1 is the name, 2 the flag, 3 the int and 4 the description. Unknown ids
 * are skipped, and absent fields keep null, false or 0.
 */
package ads.internal;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcels.ParcelFieldReader;

public final class ConfigParcelCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        String description = null;
        int end = ParcelFieldReader.validateHeader(parcel);
        int i = 0;
        boolean flag = false;
        String name = null;
        // Fields may arrive in any order, and a repeated id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header carry the field id
            switch ((char) header) {
                case 1:
                    name = ParcelFieldReader.readString(parcel, header);
                    break;
                case 2:
                    flag = ParcelFieldReader.readBoolean(parcel, header);
                    break;
                case 3:
                    i = ParcelFieldReader.readInt(parcel, header);
                    break;
                case 4:
                    description = ParcelFieldReader.readString(parcel, header);
                    break;
                default:
                    ParcelFieldReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelFieldReader.checkAtEnd(parcel, end);
        // The constructor takes int, name, description, flag, which is not field id order.
        return new ConfigParcel(i, name, description, flag);
    }

    public final Object[] newArray(int i) {
        return new ConfigParcel[i];
    }
}
