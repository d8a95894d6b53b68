/*
 * Callbacks a drag-and-drop list uses to approve drops and handle swiped items.
 */
package app.core.util;

import androidx.recyclerview.widget.RecyclerView;

public interface DragCallback2 {
    boolean canDrop(RecyclerView.ViewHolder dragged, RecyclerView.ViewHolder target);

    void onSwiped(RecyclerView.ViewHolder viewHolder);
}
