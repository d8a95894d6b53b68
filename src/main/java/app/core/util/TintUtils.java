package app.core.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * Utility for creating tint color filters.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TintUtils {
  @Nullable
  public static PorterDuffColorFilter createTintFilter(Drawable d, @Nullable ColorStateList tint, @Nullable PorterDuff.Mode tintMode) {
    if (tint == null || tintMode == null) {
      return null;
    }
    int color = tint.getColorForState(d.getState(), Color.TRANSPARENT);

    return new PorterDuffColorFilter(color, tintMode);
  }

}
