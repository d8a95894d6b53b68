/*
 * An immutable holder of two floats fixed at construction; the getters return them as stored.
 */
package app.core.util;

/** A pair of scale factors (or any two floats animated together). */
public class ScaleXY {
    public final float scaleX;
    public final float scaleY;

    public ScaleXY(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }
}
