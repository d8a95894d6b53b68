/*
 * Abstract base that holds an animation's keyframe list. A single value becomes an immutable
 * one-keyframe list. toString prints a label and the keyframes, or an empty string when the list
 * is empty.
 */
package app.core.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class BaseKeyframeAnimation2<V, O> implements CacheProvider<V, O> {

    public final List<Keyframe<V>> keyframes;

    public BaseKeyframeAnimation2(V value) {
        this(Collections.singletonList(new Keyframe<>(value)));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (!keyframes.isEmpty()) {
            sb.append(StringLookup.decode(""));
            sb.append(Arrays.toString(keyframes.toArray()));
        }
        return sb.toString();
    }

    public BaseKeyframeAnimation2(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }
}
