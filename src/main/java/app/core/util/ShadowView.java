package app.core.util;

import android.graphics.drawable.Drawable;

public interface ShadowView {
  /**
   * Get the radius of the shadow.
   *
   * @return radius of the shadow.
   */
  float getShadowRadius();

  /**
   * Set the drawable background of the view.
   *
   * @param background The drawable background of the view.
   */
  void setBackgroundDrawable(Drawable background);

  /**
   * Whether the shadow is enabled on this view.
   *
   * @return whether shadow is enabled on this view.
   */
  boolean isShadowEnabled();

  /**
   * Set the padding of the view.
   *
   * @param left Padding left.
   * @param top Padding top.
   * @param right Padding right.
   * @param bottom Padding bottom.
   */
  void setShadowPadding(int left, int top, int right, int bottom);
}
