/*
 * Reads an SdkVersion from a parcel in a tagged-field layout, looping over field headers until the
 * position reaches the recorded end offset.
 */
package ads.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class SdkVersionCreator implements Parcelable.Creator<SdkVersion> {
    @Override
    public final SdkVersion createFromParcel(Parcel in) {
        int end = parcels.ParcelReader.readHeaderEnd(in);
        // Missing fields default to null, zero and false. Unlike the two-int SdkVersion
        // constructor, a missing flag here means not experimental.
        String versionName = null;
        int major = 0;
        int minor = 0;
        boolean isExperimental = false;
        boolean isDebug = false;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            // The low 16 bits of each header name the field, and ids 2 to 6 match
            // SdkVersion.writeToParcel. Any other id is skipped, so extra fields do not stop the
            // read.
            switch ((char) header) {
                case 2:
                    versionName = parcels.ParcelReader.readStringField(in, header);
                    break;
                case 3:
                    major = parcels.ParcelReader.readIntField(in, header);
                    break;
                case 4:
                    minor = parcels.ParcelReader.readIntField(in, header);
                    break;
                case 5:
                    isExperimental = parcels.ParcelReader.readBooleanField(in, header);
                    break;
                case 6:
                    isDebug = parcels.ParcelReader.readBooleanField(in, header);
                    break;
                default:
                    parcels.ParcelReader.skipField(in, header);
                    break;
            }
        }
        parcels.ParcelReader.checkEnd(in, end);
        return new SdkVersion(versionName, major, minor, isExperimental, isDebug);
    }

    @Override
    public final SdkVersion[] newArray(int size) {
        return new SdkVersion[size];
    }
}
