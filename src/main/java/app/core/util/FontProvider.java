/*
 * Name-keyed font path and Typeface lookups; each method throws NullPointerException when called.
 */
package app.core.util;

import android.graphics.Typeface;

public class FontProvider {

    public String resolveFontPath(String name) {
        throw null;
    }

    public Typeface loadTypeface(String name) {
        throw null;
    }
}
