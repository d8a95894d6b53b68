/*
 * Saved view state that carries a map from string keys to Bundles through a Parcel, along with the
 * parent state. writeToParcel writes the parent state, then the entry count, then the keys as a
 * string array, then the Bundles as a typed array. The Parcel constructor reads them back in
 * exactly that order.
 */
package app.core.util;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public class TrickSavedState extends AbsSavedState {
    /**
     * The loader-aware variant is used when a class loader is supplied; the plain variant passes
     * null.
     */
    public static final Parcelable.Creator<TrickSavedState> CREATOR = new ClassLoaderCreator<TrickSavedState>() {
        @Override
        public TrickSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new TrickSavedState(in, loader);
        }

        @Override
        public TrickSavedState createFromParcel(Parcel in) {
            return new TrickSavedState(in, null);
        }

        @Override
        public TrickSavedState[] newArray(int size) {
            return new TrickSavedState[size];
        }
    };

    public final SimpleArrayMap<String, Bundle> bundles;

    @Override
    public String toString() {
        return StringCodec.decodeString("") + Integer.toHexString(System.identityHashCode(this)) + StringCodec.decodeString("") + this.bundles + StringCodec.decodeString("");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // For a map of two entries, the parcel gets 2, then [k0, k1], then [b0, b1], so each key
        // keeps the same index as its Bundle.
        int N = this.bundles.size();
        dest.writeInt(N);
        String[] keys = new String[N];
        Bundle[] values = new Bundle[N];

        for (int i = 0; i < N; ++i) {
            keys[i] = this.bundles.keyAt(i);
            values[i] = this.bundles.valueAt(i);
        }

        dest.writeStringArray(keys);
        dest.writeTypedArray(values, 0);
    }

    public TrickSavedState(Parcelable superState) {
        super(superState);
        this.bundles = new SimpleArrayMap<>();
    }

    public TrickSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        int N = in.readInt();
        String[] keys = new String[N];
        // The pre-sized array must match the written length, which the count read just before
        // ensures.
        in.readStringArray(keys);
        Bundle[] values = new Bundle[N];
        in.readTypedArray(values, Bundle.CREATOR);
        this.bundles = new SimpleArrayMap<>(N);

        for (int i = 0; i < N; ++i) {
            this.bundles.put(keys[i], values[i]);
        }

    }
}
