/*
 * Parcelable saved state that carries a map of String keys to Bundles besides the base class
 * state. writeToParcel writes superState, then the entry count, a key array and a Bundle array in
 * index order. The parcel constructor rebuilds the map after the base constructor by reading
 * count, keys and values in that same order, so the two methods must stay aligned.
 */
package state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import i0.IndexedMap;
import m1.SavedStateBase;

public final class ExtendableSavedState extends SavedStateBase {
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR;

    public final IndexedMap<String, Bundle> states;

    static {
        // The class-loader form passes the system's class loader through to the base constructor,
        // and the plain form passes null.
        CREATOR = new Parcelable.ClassLoaderCreator() {
            @Override
            public final Object createFromParcel(Parcel parcel) {
                return new ExtendableSavedState(parcel, null);
            }

            @Override
            public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
                return new ExtendableSavedState(parcel, classLoader);
            }

            @Override
            public final Object[] newArray(int size) {
                return new ExtendableSavedState[size];
            }
        };
    }

    // Not meant to be called; always throws.
    public ExtendableSavedState() {
        super();
        throw null;
    }

    public ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        int count = parcel.readInt();
        // Arrays are sized to count first because readStringArray and readTypedArray fill an array
        // the caller supplies; count 2, for example, reads two keys and two Bundles and puts key i
        // with value i.
        String[] keys = new String[count];
        parcel.readStringArray(keys);
        Bundle[] values = new Bundle[count];
        parcel.readTypedArray(values, Bundle.CREATOR);
        this.states = new IndexedMap<>(count);
        for (int i = 0; i < count; i++) {
            this.states.put(keys[i], values[i]);
        }
    }

    @Override
    public final String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(superState, flags);
        IndexedMap<String, Bundle> map = this.states;
        int count = map.size;
        parcel.writeInt(count);
        String[] keys = new String[count];
        Bundle[] values = new Bundle[count];
        // Entries are copied out by position, so key i and value i come from the same entry; a
        // count of 0 writes empty arrays.
        for (int i = 0; i < count; i++) {
            keys[i] = map.keyAt(i);
            values[i] = map.valueAt(i);
        }
        parcel.writeStringArray(keys);
        parcel.writeTypedArray(values, 0);
    }
}
