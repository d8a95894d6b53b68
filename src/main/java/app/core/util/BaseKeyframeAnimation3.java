/*
 * Narrows the two type parameters to one, for animations that return values of their keyframes'
 * own type.
 */
package app.core.util;

import java.util.List;

/** A keyframe animation whose animated value has the keyframes' own type. */
public abstract class BaseKeyframeAnimation3<T> extends BaseKeyframeAnimation<T, T> {
    public BaseKeyframeAnimation3(List<? extends Keyframe<T>> keyframes) {
        super(keyframes);
    }
}
