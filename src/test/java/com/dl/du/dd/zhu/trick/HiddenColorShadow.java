/*
 * Replaces Color.parseColor under Robolectric so that a string the framework refuses yields opaque
 * mid-grey instead of an exception, and screens built from such colour strings can still inflate.
 * Strings the framework accepts go through the real method unchanged, through the reflector
 * interface below.
 */
package com.dl.du.dd.zhu.trick;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Color;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowColor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * The code takes many colours from hidden strings, which are "" here (nothing is decoded), and
 * {@code Color.parseColor("")} throws. A string the real method refuses gives a mid-grey (lead's ruling).
 */
@Implements(Color.class)
public class HiddenColorShadow extends ShadowColor {

    @Implementation
    protected static int parseColor(String colorString) {
        try {
            // @Direct calls the real, unshadowed static method, so a valid "#RRGGBB" string still
            // parses exactly as it would without this shadow.
            return reflector(ColorReflector.class).parseColor(colorString);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException refused) {
            // 0xFF888888 is fully opaque, with red, green and blue each set to 0x88.
            return 0xFF888888;
        }
    }

    @ForType(Color.class)
    interface ColorReflector {
        @Static
        @Direct
        int parseColor(String colorString);
    }
}
