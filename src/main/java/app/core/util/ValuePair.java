/*
 * A reusable holder for the arguments a value callback receives: the keyframe frame range, the
 * start and end values, and three kinds of progress.
 */
package app.core.util;

/** What a value callback is told about the keyframes and the progress it is asked about. */
public class ValuePair<T> {
    public float startFrame;
    public float endFrame;
    public T startValue;
    public T endValue;
    public float linearKeyframeProgress;
    public float interpolatedKeyframeProgress;
    public float overallProgress;

    /**
     * Overwrites every field and returns this same instance. One object can therefore be refilled
     * and passed on for each query instead of allocating a new one.
     */
    public ValuePair<T> setValues(float startFrame, float endFrame, T startValue, T endValue,
                                  float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.startValue = startValue;
        this.endValue = endValue;
        this.linearKeyframeProgress = linearKeyframeProgress;
        this.interpolatedKeyframeProgress = interpolatedKeyframeProgress;
        this.overallProgress = overallProgress;
        return this;
    }
}
