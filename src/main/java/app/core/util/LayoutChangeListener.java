/*
 * Callback reporting that an ExpandableView moved from one LayoutState to another, with both
 * states passed non-null.
 */
package app.core.util;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

public interface LayoutChangeListener {
  @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
  void onLayoutChanged(@NonNull ExpandableView expandableLayout, @NonNull LayoutState previousLayoutState, @NonNull LayoutState currentLayoutState);
}
