/*
 * Creates item holders for a parent and UI state, then binds data at an adapter position into
 * them.
 */
package app.core.util;

import android.view.ViewGroup;

public interface ViewHolderAdapter<T, VH> {
    void bindViewHolder(VH viewHolder, T data, int uiState, int adapterPosition);

    VH createItemHolder(ViewGroup parent, int uiState);
}
