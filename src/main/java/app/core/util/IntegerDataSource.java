/*
 * Keyframe source for integers whose createAnimation wraps the inherited keyframes in an
 * IntegerKeyframeAnimation.
 */
package app.core.util;

import java.util.List;

public class IntegerDataSource extends BaseKeyframeAnimation2<Integer, Integer> {
  public IntegerDataSource() {
    super(100);
  }

  public IntegerDataSource(List<Keyframe<Integer>> keyframes) {
    super(keyframes);
  }

  @Override
  public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
    return new IntegerKeyframeAnimation(keyframes);
  }
}
