/*
 * An immutable key that holds ShapeGroup items together with a char code, a ratio, a name and a
 * tag. Its hashCode mixes the code, the tag and the name.
 */
package app.core.util;

import androidx.annotation.RestrictTo;

import java.util.List;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class ParamKey {
    public final char code;
    public final List<ShapeGroup> items;
    public final String name;
    public final double ratio;
    public final String tag;

    public ParamKey(List<ShapeGroup> items, char code, double d, double ratio, String name, String tag) {
        this.items = items;
        this.code = code;
        this.ratio = ratio;
        this.name = name;
        this.tag = tag;
    }

    // Computes a 31-based polynomial hash in the order code, first, second, and int overflow
    // wraps. For example, 'A' (65) with "a" (97) and "b" (98) gives (65*31+97)*31+98 = 65570. Both
    // strings must be non-null.
    public static int hash(char c, String first, String second) {
        return ((((0 + c) * 31) + first.hashCode()) * 31) + second.hashCode();
    }

    public List<ShapeGroup> getItems() {
        return this.items;
    }

    public double getRatio() {
        return this.ratio;
    }

    @Override
    public int hashCode() {
        // The tag is passed as first and the name as second, so swapping them changes the hash.
        return hash(this.code, this.tag, this.name);
    }
}
