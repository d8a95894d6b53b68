/*
 * Animates a PathMorphState between keyframes by interpolating into one state object, sized in the
 * constructor from the first keyframe's start value (zero entries if that value is null), and
 * returning that same object from every getValue call.
 */
package app.core.util;

import java.util.List;

public class ArrayValueAnimation extends BaseKeyframeAnimation3<PathMorphState> {

  public final PathMorphState value;

  public ArrayValueAnimation(List<Keyframe<PathMorphState>> keyframes) {
    super(keyframes);
    PathMorphState value = keyframes.get(0).startValue;
    int numShapes = value == null ? 0 : value.size();
    this.value = new PathMorphState(new float[numShapes], new int[numShapes]);
  }

  @Override public PathMorphState getValue(Keyframe<PathMorphState> keyframe, float keyframeProgress) {
    this.value.interpolate(keyframe.startValue, keyframe.endValue, keyframeProgress);
    return this.value;
  }
}
