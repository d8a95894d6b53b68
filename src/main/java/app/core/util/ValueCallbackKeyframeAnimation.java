/*
 * An animation with an empty keyframe list whose value always comes from the value callback.
 * Progress is stored as given, with no keyframe lookup. The end progress is fixed at 1.
 */
package app.core.util;

import java.util.Collections;

/** An animation without keyframes whose value comes from a value callback. */
public class ValueCallbackKeyframeAnimation<K, A> extends BaseKeyframeAnimation<K, A> {

    @SuppressWarnings("unchecked")
    public ValueCallbackKeyframeAnimation(AnimatedValue<?> valueCallback) {
        super(Collections.<Keyframe<K>>emptyList());
        // The unchecked cast trusts the caller to pass a callback that produces type `A`.
        setValueCallback((AnimatedValue<A>) valueCallback);
    }

    @Override
    public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public float getEndProgress() {
        return 1f;
    }

    @Override
    public A getValue() {
        // Frames are 0, the start and end values are null, and the current progress is passed as
        // the linear, interpolated and overall progress alike.
        return valueCallback.interpolate(0f, 0f, null, null, progress, progress, progress);
    }

    @Override
    public A getValue(Keyframe<K> keyframe, float keyframeProgress) {
        return getValue();
    }
}
