/*
 * Holds applyShape, which takes a width, height and Shape and performs no work.
 */
package app.core.util;

import com.google.android.material.internal.Experimental;

@Experimental("The shapes API is currently experimental and subject to change")
public class ShapeDelegate {

    public void applyShape(float width, float height, Shape shape) {
    }
}
