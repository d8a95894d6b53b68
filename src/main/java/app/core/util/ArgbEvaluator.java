package app.core.util;

import android.animation.TypeEvaluator;

public class ArgbEvaluator implements TypeEvaluator<Integer> {

    public static final ArgbEvaluator INSTANCE = new ArgbEvaluator();

    public static ArgbEvaluator getInstance() {
        return INSTANCE;
    }

    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        // 1. Extract Alpha and convert strictly to 0.0-1.0 range
        float startA = ((startValue >> 24) & 0xFF) / 255f;
        float endA   = ((endValue >> 24) & 0xFF) / 255f;

        // 2. Extract Colors and convert to Linear Space
        float startR = (float) Math.pow(((startValue >> 16) & 0xFF) / 255f, 2.2);
        float startG = (float) Math.pow(((startValue >> 8) & 0xFF) / 255f, 2.2);
        float startB = (float) Math.pow((startValue & 0xFF) / 255f, 2.2);

        float endR = (float) Math.pow(((endValue >> 16) & 0xFF) / 255f, 2.2);
        float endG = (float) Math.pow(((endValue >> 8) & 0xFF) / 255f, 2.2);
        float endB = (float) Math.pow((endValue & 0xFF) / 255f, 2.2);

        // 3. Perform Linear Interpolation on Alpha and Linear RGB
        float a = startA + (endA - startA) * fraction;
        float r = startR + (endR - startR) * fraction;
        float g = startG + (endG - startG) * fraction;
        float b = startB + (endB - startB) * fraction;

        // 4. Convert back to Gamma Space (sRGB) and scale to 0-255
        r = (float) Math.pow(r, 1.0 / 2.2) * 255f;
        g = (float) Math.pow(g, 1.0 / 2.2) * 255f;
        b = (float) Math.pow(b, 1.0 / 2.2) * 255f;
        
        // Scale A back to 255
        a = a * 255f;

        // 5. Round and Construct the Integer
        return (Math.round(a) << 24) |
               (Math.round(r) << 16) |
               (Math.round(g) << 8)  |
               Math.round(b);
    }
}
