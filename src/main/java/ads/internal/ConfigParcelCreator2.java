/*
 * Rebuilds an AdConfig from a parcel in a tagged-field layout. The first read yields the end
 * offset, and each field then opens with an int header. The (char) cast keeps the header's low 16
 * bits as the field id.
 */
package ads.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConfigParcelCreator2 implements Parcelable.Creator<AdConfig> {
    @Override
    public final AdConfig createFromParcel(Parcel in) {
        int end = parcels.ParcelReader.readHeaderEnd(in);
        // Fields missing from the parcel keep these defaults: a null partnerId and zero for each
        // int.
        String partnerId = null;
        int version = 0;
        int adSdkVersionCode = 0;
        int sdkVersionCode = 0;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            // Fields may come in any order. Ids 1, 2, 3 and 1000 fill sdkVersionCode, partnerId,
            // adSdkVersionCode and version. Any other id is skipped, so unknown fields do not stop
            // the read.
            switch ((char) header) {
                case 1:
                    sdkVersionCode = parcels.ParcelReader.readIntField(in, header);
                    break;
                case 2:
                    partnerId = parcels.ParcelReader.readStringField(in, header);
                    break;
                case 3:
                    adSdkVersionCode = parcels.ParcelReader.readIntField(in, header);
                    break;
                case 1000:
                    version = parcels.ParcelReader.readIntField(in, header);
                    break;
                default:
                    parcels.ParcelReader.skipField(in, header);
                    break;
            }
        }
        parcels.ParcelReader.checkEnd(in, end);
        // The constructor order differs from the id order: version (id 1000) comes first, then
        // sdkVersionCode, adSdkVersionCode and partnerId.
        return new AdConfig(version, sdkVersionCode, adSdkVersionCode, partnerId);
    }

    @Override
    public final AdConfig[] newArray(int size) {
        return new AdConfig[size];
    }
}
