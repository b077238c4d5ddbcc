/*
 * Holds one document entry's metadata (path, MIME type, title, page count, orientation, flags,
 * version and attached media) and carries it between Android components as a Parcel. writeToParcel
 * and the Parcel constructor must keep the same field order and types, because the Parcel holds no
 * field names and each read consumes the next written value. CREATOR, set in the static block, is
 * what the framework uses to rebuild instances and typed arrays.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class DocumentItem implements Parcelable {
    public static final Parcelable.Creator<DocumentItem> CREATOR;
    public boolean hidden;
    public long modifiedTime;
    public int orientation;
    public int pageCount;
    public String path;
    public String mimeType;
    public int index;
    public boolean selected;
    public boolean starred;
    public List<LocalMedia> attachments;
    public int version;
    public String title;

    /**
     * Starts modifiedTime and index at -1 and attachments as an empty list, so a fresh item never
     * has a null attachment list.
     */
    public DocumentItem() {
        this.modifiedTime = -1L;
        this.index = -1;
        this.attachments = new ArrayList();
    }

    /**
     * Sets the same defaults first, then overwrites every field from the Parcel in exactly the
     * order writeToParcel wrote them.
     */
    public DocumentItem(Parcel parcel) {
        this.modifiedTime = -1L;
        this.index = -1;
        this.attachments = new ArrayList();
        this.modifiedTime = parcel.readLong();
        this.title = parcel.readString();
        this.path = parcel.readString();
        this.mimeType = parcel.readString();
        this.pageCount = parcel.readInt();
        this.orientation = parcel.readInt();
        // Booleans travel as single bytes; any non-zero byte reads back as true.
        this.selected = parcel.readByte() != 0;
        this.index = parcel.readInt();
        this.starred = parcel.readByte() != 0;
        this.attachments = parcel.createTypedArrayList(LocalMedia.CREATOR);
        this.version = parcel.readInt();
        this.hidden = parcel.readByte() != 0;
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * Adding or reordering a field here needs the identical change in the Parcel constructor, or
     * every later field is read from the wrong offset.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.modifiedTime);
        parcel.writeString(this.title);
        parcel.writeString(this.path);
        parcel.writeString(this.mimeType);
        parcel.writeInt(this.pageCount);
        parcel.writeInt(this.orientation);
        parcel.writeByte((byte) (selected ? 1 : 0));
        parcel.writeInt(this.index);
        parcel.writeByte((byte) (starred ? 1 : 0));
        parcel.writeTypedList(this.attachments);
        parcel.writeInt(this.version);
        parcel.writeByte((byte) (hidden ? 1 : 0));
    }

    /**
     * Falls back to the literal "unknown" when title is null or empty.
     */
    public final String getDisplayTitle() {
        return TextUtils.isEmpty(this.title) ? "unknown" : this.title;
    }

    static {
        CREATOR = new Parcelable.Creator() {
            public final Object createFromParcel(Parcel parcel) {
                return new DocumentItem(parcel);
            }

            public final Object[] newArray(int n) {
                return new DocumentItem[n];
            }
        };
    }
}
