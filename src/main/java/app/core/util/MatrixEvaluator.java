/*
 * Animates between two matrices by blending their nine values, for use as an animation
 * TypeEvaluator.
 */
package app.core.util;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public class MatrixEvaluator implements TypeEvaluator<Matrix> {
    public final float[] startValues = new float[9];
    public final float[] endValues = new float[9];
    /**
     * Returned from every evaluate call, so a value a caller keeps changes on the next call.
     */
    public final Matrix result = new Matrix();

    // Interpolates each of the nine matrix values linearly; the result matrix is reused.
    @Override
    public Matrix evaluate(float fraction, Matrix start, Matrix end) {
        start.getValues(this.startValues);
        end.getValues(this.endValues);
        for (int i = 0; i < 9; i++) {
            // Overwrites endValues in place: at fraction 0.25, a start of 0 and an end of 8 give
            // 2.
            this.endValues[i] = this.startValues[i] + ((this.endValues[i] - this.startValues[i]) * fraction);
        }
        this.result.setValues(this.endValues);
        return this.result;
    }
}
