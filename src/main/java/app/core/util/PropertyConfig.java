/*
 * Plain holder with public fields. The two-argument constructor chains to the three-argument one
 * with isMarked false, so the body is left undecoded unless a caller asks for it.
 */
package app.core.util;

/**
 * One request's callback, result type, and whether the body is decoded (PayloadCodec) first.
 */
public class PropertyConfig {
    public RequestCallback composition;
    public Class<?> valueClass;
    public boolean isMarked;

    public PropertyConfig(RequestCallback<?> composition, Class<?> valueClass) {
        this(composition, valueClass, false);
    }

    public PropertyConfig(RequestCallback<?> composition, Class<?> valueClass, boolean isMarked) {
        this.composition = composition;
        this.valueClass = valueClass;
        this.isMarked = isMarked;
    }
}
