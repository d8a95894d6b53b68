/*
 * Adds a line to the given Shape via lineTo, using x and a y of zero.
 */
package app.core.util;

import com.google.android.material.internal.Experimental;

@Experimental("The shapes API is currently experimental and subject to change")
public class ShapeAnimator {
    public void addLine(float x, float y, Shape shape) {
        shape.lineTo(x, 0);
    }
}
