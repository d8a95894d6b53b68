/*
 * Two per-item queries that return int flag sets for dragging and for swiping a RecyclerView view
 * holder.
 */
package app.core.util;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 指定某一项可拖拽、可侧滑的方向
 */
public interface ItemMoveCallback {
    int getDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    int getSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
}
