package app.core.util;

import android.view.animation.Interpolator;

public class ExponentialInterpolator implements Interpolator {

    static public int MODE_IN = 0;
    static public int MODE_OUT = 1;

    public int mode;

    private static float expCurve(float Q) {
        // Below 1/SCALE_FACTOR, a plain exponential curve.
        if (SCALE_FACTOR * Q < 1.0f) {
            float v = SCALE_FACTOR * Q;
            return v - (1.0f - (float) Math.exp(-v));
        }
        // Above it, a reversed exponential curve that starts at CENTER_POINT and flattens toward one.
        else {
            float v = SCALE_FACTOR * Q;
            return (1.0f - (float) Math.exp(1.0f - v)) * (1.0f - CENTER_POINT) + CENTER_POINT;
        }
    }

    static private final float SCALE_FACTOR = 8.0f;
    // e^-1
    static private final float CENTER_POINT = 0.36787944117144232159f;
    static public final float NORMALIZER = 1 / expCurve(1);
    static public final float OFFSET = 1 - NORMALIZER * expCurve(1);

    /**
     * Specifies whether the interpolator should curve in or out.
     */
    public ExponentialInterpolator(int inOut) {
        super();
        mode = inOut;
    }

    @Override
    public float getInterpolation(float t) {
        // if we're curving out, this is an easy inverse.
        if (mode == MODE_OUT)
            return 1.0f - (1.0f - t) * (1.0f - t);
        // otherwise we use an exponential curve.
        else {
            // exp curve will normalize to one; so we abnormalize.
            float v = NORMALIZER * expCurve(t);
            // if it is initially positive, then we'll offset it so it never goes negative.
            if (v > 0)
                return v + OFFSET;
            else
                return v;
        }
    }
}
