/*
 * Holds a fixed, named trim-path description made of start and end keyframes plus a type, and
 * turns it into a TrimPathNode for a given drawable and layer.
 */
package app.core.util;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

public class TrimPathModel implements ContentModel {

  public final String name;
  public final FloatKeyframes start;
  public final FloatKeyframes end;
  public final GradientFillModel type;

  public TrimPathModel(String name, FloatKeyframes start, FloatKeyframes end, GradientFillModel type) {
    this.name = name;
    this.start = start;
    this.end = end;
    this.type = type;
  }

  @Override
  @Nullable
  public TreeNode createContent(LottieDrawable lottieDrawable, BaseLayer layer) {
    // A new node that refers to this model is built on each call.
    return new TrimPathNode(lottieDrawable, layer, this);
  }

  public String getName() {
    return name;
  }

  public FloatKeyframes getStart() {
    return start;
  }

  public FloatKeyframes getEnd() {
    return end;
  }

  public GradientFillModel getType() {
    return type;
  }
}
