package app.core.util;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

public class AnimatedValue<T> {

    public final ValuePair<T> track = new ValuePair<T>();

    @Nullable
    public T value = null;

    public AnimatedValue(@Nullable T value){
        this.value = value;
    }

    @Nullable
    public T getValue(ValuePair<T> value) {return this.value;}

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final T interpolate(float startFrame,
                               float endFrame,
                               T startValue,
                               T endValue,
                               float linearKeyframeProgress,
                               float interpolatedKeyframeProgress,
                               float overallProgress) {
        track.setValues(
                startFrame,
                endFrame,
                startValue,
                endValue,
                linearKeyframeProgress,
                interpolatedKeyframeProgress,
                overallProgress);
        return getValue(track);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void attachOwner(@Nullable BaseKeyframeAnimation<?, ?> baseKeyframeAnimation) {}
}
