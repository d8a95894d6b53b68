/*
 * Supplies how many of the grid's spans the item at an adapter position occupies.
 */
package app.core.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

public interface SpanSizeProvider {
    int getSpanSize(@NonNull GridLayoutManager gridLayoutManager, int childAdapterPosition, int totalSpanCount);
}
