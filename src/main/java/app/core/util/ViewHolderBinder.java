/*
 * Interface whose one method binds a RecyclerView.ViewHolder, given an int i.
 */
package app.core.util;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderBinder {
    void bind(RecyclerView.ViewHolder viewHolder, int i);
}
