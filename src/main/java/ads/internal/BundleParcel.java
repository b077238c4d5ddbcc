/*
 * Parcelable pairing an ad unit id with a bundle of extras, written as one header-framed record
 * holding field 1 for the id and field 2 for the bundle.
 */
package ads.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcels.ParcelableBase;
import serialization.ParcelWriter;

public final class BundleParcel extends ParcelableBase {
    public static final Parcelable.Creator<BundleParcel> CREATOR = new BundleParcelCreator();
    public final String adUnitId;
    public final Bundle extras;

    public BundleParcel(String adUnitId, Bundle extras) {
        this.adUnitId = adUnitId;
        this.extras = extras;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        // 20293 is the object header id
        int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.adUnitId);
        ParcelWriter.writeBundle(parcel, 2, this.extras);
        // Closes the record opened at start, so every field write must sit between beginHeader and
        // this call.
        ParcelWriter.finishHeader(parcel, start);
    }
}
