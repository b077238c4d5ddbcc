/*
 * Parcelable SDK version record holding a version string, major and minor numbers and two flags.
 * writeToParcel emits them in a tagged-field layout that SdkVersionCreator reads back field by
 * field.
 */
package ads.internal;

import app.callbacks.MiscHelpers;
import android.os.Parcel;
import android.os.Parcelable;

public final class SdkVersion extends parcels.ParcelableBase {

    public static final Parcelable.Creator<SdkVersion> CREATOR = new SdkVersionCreator();

    public String versionName;

    public int major;

    public int minor;

    public boolean isExperimental;

    public boolean isDebug;

    /**
     * The name is built from the prefix, major and minor and ends in ".0"; for example, (21, 3)
     * gives "afma-sdk-a-v21.3.0". The version is marked experimental and not debug.
     */
    public SdkVersion(int major, int minor) {
        this(MiscHelpers.builderOf("afma-sdk-a-v", major, ".", minor, ".").append("0").toString(), major, minor, true, false);
    }

    public SdkVersion(String versionName, int major, int minor, boolean isExperimental, boolean isDebug) {
        this.versionName = versionName;
        this.major = major;
        this.minor = minor;
        this.isExperimental = isExperimental;
        this.isDebug = isDebug;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Fields sit between beginObject and finishObject, and ids 2 to 6 must match the cases in
        // SdkVersionCreator.
        int h = writers.ParcelWriter.beginObject(out, 20293);
        writers.ParcelWriter.writeStringField(out, 2, this.versionName);
        writers.ParcelWriter.writeIntField(out, 3, this.major);
        writers.ParcelWriter.writeIntField(out, 4, this.minor);
        writers.ParcelWriter.writeBooleanField(out, 5, this.isExperimental);
        writers.ParcelWriter.writeBooleanField(out, 6, this.isDebug);
        writers.ParcelWriter.finishObject(out, h);
    }
}
