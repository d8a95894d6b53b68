/*
 * Answers scroll checks by forwarding them to a delegate when one is set, and otherwise to
 * ScrollInterpolator with the anchor point.
 */
package app.core.util;

import android.graphics.PointF;
import android.view.View;

public class ViewTouchFilter implements ScrollCallback {
  public PointF anchor;
  public ScrollCallback delegate;
  public boolean strict = true;

  public ViewTouchFilter() {
  }

  @Override
  public boolean canScrollUp(View view) {
    if (delegate != null) {
      return delegate.canScrollUp(view);
    }

    // Without a delegate, canScrollUp calls ScrollInterpolator.canScrollDown and canScrollDown
    // calls canScrollUp; only this direction passes strict.
    return ScrollInterpolator.canScrollDown(view, anchor, strict);
  }

  @Override
  public boolean canScrollDown(View view) {
    if (delegate != null) {
      return delegate.canScrollDown(view);
    }

    return ScrollInterpolator.canScrollUp(view, anchor);
  }
}
