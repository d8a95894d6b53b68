/*
 * Configures an ItemTouchHelper. Two flags turn long-press drag and swipe on or off, movement
 * directions come from itemTouchCallback when it is set or else from the layout manager's type,
 * and move, swipe and selection events are forwarded to dragListener and moveListener.
 */
package app.core.util;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项拖拽与侧滑的回调：方向由 ItemMoveCallback 或布局方向决定，结果交给监听者
 */
public class DragCallback extends ItemTouchHelper.Callback {
    /**
     * Both flags default to false, so drag and swipe stay off until they are enabled.
     */
    public boolean dragEnabled;
    public boolean swipeEnabled;
    public DragCallback2 dragListener;
    public ViewHolderBinder moveListener;
    public ItemMoveCallback itemTouchCallback;

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void setDragListener(DragCallback2 listener) {
        dragListener = listener;
    }

    public void setMoveListener(ViewHolderBinder listener) {
        moveListener = listener;
    }

    public void setItemTouchCallback(ItemMoveCallback callback) {
        itemTouchCallback = callback;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A custom ItemMoveCallback takes precedence over the layout-based defaults.
        if (itemTouchCallback != null) {
            return makeMovementFlags(itemTouchCallback.getDragFlags(recyclerView, viewHolder),
                    itemTouchCallback.getSwipeFlags(recyclerView, viewHolder));
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int all = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Grids can be dragged in all four directions and cannot be swiped.
        if (manager instanceof GridLayoutManager) {
            return makeMovementFlags(all, 0);
        }
        // Horizontal lists drag along the row and swipe vertically; vertical lists, other managers
        // and a null manager fall through to the opposite pairing.
        if (manager instanceof LinearLayoutManager && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) {
            return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Without a listener no move is accepted, so ItemTouchHelper never treats the item as
        // moved.
        return dragListener != null && dragListener.canDrop(source, target);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (dragListener != null) {
            // Only the holder is forwarded; the swipe direction is dropped.
            dragListener.onSwiped(viewHolder);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // ItemTouchHelper passes a null holder when a gesture returns to idle, so the listener
        // hears only when a drag or swipe starts.
        if (moveListener != null && viewHolder != null) {
            moveListener.bind(viewHolder, actionState);
        }
    }
}
