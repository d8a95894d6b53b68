/*
 * Factory that builds a non-null Item for a given context and ExpandableView.
 */
package app.core.util;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ProviderFactory {
  @NonNull
  Item createProvider(@NonNull Context context, @NonNull ExpandableView expandableLayout);
}
