/*
 * Exposes a Drawable's alpha as an Integer property so it can be read and written by name, such as
 * from property animations. Below API 19 the last value written is remembered per drawable,
 * because the value cannot be read back there.
 */
package app.core.util;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Property;

import java.util.WeakHashMap;

public class AlphaProperty extends Property<Drawable, Integer> {
    public final static Property<Drawable, Integer> alphaProperty = new AlphaProperty();
    public final WeakHashMap<Drawable, Integer> alphaCache = new WeakHashMap<>();

    public AlphaProperty() {
        super(Integer.class, StringLookup.decode(""));
    }

    @Override
    public Integer get(Drawable object) {
        // From API 19 the drawable reports its own alpha, so the cache is not consulted.
        if (Build.VERSION.SDK_INT >= 19) {
            return object.getAlpha();
        } else if (alphaCache.containsKey(object)) {
            return alphaCache.get(object);
        }
        // A drawable never set through this property below API 19 reads as fully opaque, 255.
        return 0xFF;
    }

    @Override
    public void set(Drawable object, Integer value) {
        if (Build.VERSION.SDK_INT < 19) {
            // Weak keys let cached drawables be garbage-collected.
            alphaCache.put(object, value);
        }
        object.setAlpha(value);
    }
}
