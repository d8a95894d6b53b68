/*
 * Stores Parcelable values under int keys and writes them to a Parcel as the size, an int array of
 * keys, then an array of values. The Parcel constructor reads them back in the same order and puts
 * each pair again. CREATOR is a ClassLoaderCreator, so the framework can supply the loader used to
 * read the values.
 */
package app.core.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.annotation.RestrictTo;

/**
 * A {@link SparseArray} that also implements {@link Parcelable}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ParcelableSparseArray extends SparseArray<Parcelable> implements Parcelable {

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Keys and values are copied by index into parallel arrays, so keys[i] and parcelables[i] stay
    // paired when read back.
    int size = this.size();
    int[] keys = new int[size];
    Parcelable[] parcelables = new Parcelable[size];
    for (int i = 0; i < size; i++) {
      keys[i] = this.keyAt(i);
      parcelables[i] = this.valueAt(i);
    }
    dest.writeInt(size);
    dest.writeIntArray(keys);
    dest.writeParcelableArray(parcelables, flags);
  }

  public ParcelableSparseArray() {}

  public ParcelableSparseArray(Parcel in, ClassLoader classLoader) {
    // Reads must follow the write order exactly (size, keys, values), or the data is misread.
    int size = in.readInt();
    int[] keys = new int[size];
    in.readIntArray(keys);
    Parcelable[] parcelables = in.readParcelableArray(classLoader);
    for (int i = 0; i < size; i++) {
      put(keys[i], parcelables[i]);
    }
  }

  public static final Parcelable.Creator<ParcelableSparseArray> CREATOR =
      new Parcelable.ClassLoaderCreator<ParcelableSparseArray>() {
        @Override
        public ParcelableSparseArray createFromParcel(Parcel in) {
          // Without a supplied loader, null is passed on to readParcelableArray.
          return new ParcelableSparseArray(in, null);
        }

        @Override
        public ParcelableSparseArray[] newArray(int size) {
          return new ParcelableSparseArray[size];
        }

        @Override
        public ParcelableSparseArray createFromParcel(Parcel in, ClassLoader loader) {
          return new ParcelableSparseArray(in, loader);
        }
      };
}
