/*
 * Holds two nullable integer keyframe animations and two nullable float keyframe sets, stored
 * exactly as passed and never changed.
 */
package app.core.util;

import androidx.annotation.Nullable;

public class ValuePair2 {
    @Nullable
    public final IntegerKeyframeAnimation firstValue;
    @Nullable
    public final IntegerKeyframeAnimation secondValue;

    @Nullable
    public final FloatKeyframes firstCurve;

    @Nullable
    public final FloatKeyframes secondCurve;

    public ValuePair2(@Nullable IntegerKeyframeAnimation firstValue, @Nullable IntegerKeyframeAnimation secondValue,
                      @Nullable FloatKeyframes firstCurve, @Nullable FloatKeyframes secondCurve) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.firstCurve = firstCurve;
        this.secondCurve = secondCurve;
    }

}
