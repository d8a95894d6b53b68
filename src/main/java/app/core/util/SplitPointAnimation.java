/*
 * A point animation driven by two float animations. setProgress passes the progress to both,
 * copies their values into one shared PointF, then notifies listeners.
 */
package app.core.util;

import android.graphics.PointF;

import java.util.Collections;

/** A point whose x and y are two separate float animations. */
public class SplitPointAnimation extends BaseKeyframeAnimation<PointF, PointF> {
    public final PointF point = new PointF();
    public final BaseKeyframeAnimation<Float, Float> xAnimation;
    public final BaseKeyframeAnimation<Float, Float> yAnimation;

    public SplitPointAnimation(BaseKeyframeAnimation<Float, Float> xAnimation, BaseKeyframeAnimation<Float, Float> yAnimation) {
        // The base class gets no keyframes, because values come from the x and y animations
        // instead.
        super(Collections.<Keyframe<PointF>>emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
        // Fills point once at construction, so getValue is valid before any outside progress
        // change.
        setProgress(getProgress());
    }

    @Override
    public void setProgress(float progress) {
        xAnimation.setProgress(progress);
        yAnimation.setProgress(progress);
        point.set(xAnimation.getValue(), yAnimation.getValue());
        notifyListeners();
    }

    @Override
    public PointF getValue() {
        return getValue(null, 0f);
    }

    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        // Always returns the same PointF instance, changed on every setProgress, so a caller must
        // copy it to keep a value.
        return point;
    }
}
