/*
 * Wraps a HashMap from strings to string lists so it can travel in an Android Parcel.
 * writeToParcel writes the whole map, and CREATOR rebuilds it through the Parcel constructor,
 * which reads the map back in the same form.
 */
package app.core.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;

/**
 * Parcelable implementation of a map with Strings and List of Strings.
 */
public class ParcelableStringListMap implements Parcelable {

    public static final Creator<ParcelableStringListMap> CREATOR = new Creator<ParcelableStringListMap>() {
        @Override
        public ParcelableStringListMap createFromParcel(Parcel in) {
            return new ParcelableStringListMap(in);
        }

        @Override
        public ParcelableStringListMap[] newArray(int size) {
            return new ParcelableStringListMap[size];
        }
    };

    /**
     * The no-argument constructor leaves this null, so it must be assigned before toString or
     * writeToParcel is called.
     */
    public HashMap<String, List<String>> stringListMap;

    public ParcelableStringListMap() {
    }

    public ParcelableStringListMap(Parcel in) {
        // Reads what writeMap wrote, resolving value classes with the class loader of String.
        stringListMap = in.readHashMap(String.class.getClassLoader());
    }

    public HashMap<String, List<String>> getStringListMap() {
        return stringListMap;
    }

    @Override
    public String toString() {
        return stringListMap.toString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(stringListMap);
    }
}
