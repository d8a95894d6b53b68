/*
 * Looks the service up by name first; only a null result falls back to the Class-based lookup. A
 * non-null result of another type makes type.cast throw ClassCastException.
 */
package app.core.util;

import android.content.Context;

/**
 * A system service by the name the code gives; where that name gives none (a hidden name reads "" here),
 * the service of the type the caller casts the result to.
 */
public final class SystemServices {
    private SystemServices() {
    }

    public static <T> T get(Context context, String name, Class<T> type) {
        Object service = context.getSystemService(name);
        return service != null ? type.cast(service) : context.getSystemService(type);
    }
}
