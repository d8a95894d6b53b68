/*
 * Keyframe animation over PointF values whose createAnimation passes the same keyframes list to a
 * new PointKeyframeAnimation2.
 */
package app.core.util;

import android.graphics.PointF;

import java.util.List;

public class PointFKeyframeAnimation extends BaseKeyframeAnimation2<PointF, PointF> {

  public PointFKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
    super(keyframes);
  }

  @Override
  public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
    return new PointKeyframeAnimation2(keyframes);
  }
}
