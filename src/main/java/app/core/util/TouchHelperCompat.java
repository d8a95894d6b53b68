/*
 * An ItemTouchHelper that keeps its DragCallback in a field, so drag, swipe and listener settings
 * can be changed after creation. Every setter forwards to that callback.
 */
package app.core.util;

import androidx.recyclerview.widget.ItemTouchHelper;

public class TouchHelperCompat extends ItemTouchHelper {
    public DragCallback callback;

    public TouchHelperCompat() {
        this(new DragCallback());
    }

    /**
     * The superclass and the field get the same callback instance, so changes made through the
     * setters reach the callback ItemTouchHelper uses.
     */
    public TouchHelperCompat(DragCallback callback) {
        super(callback);
        this.callback = callback;
    }

    public void setDragEnabled(boolean enabled) {
        this.callback.setDragEnabled(enabled);
    }

    public void setSwipeEnabled(boolean enabled) {
        this.callback.setSwipeEnabled(enabled);
    }

    public void setDragListener(DragCallback2 listener) {
        this.callback.setDragListener(listener);
    }

    public void setMoveListener (ViewHolderBinder listener) {
        this.callback.setMoveListener(listener);
    }

    public void setItemTouchCallback(ItemMoveCallback itemTouchCallback) {
        this.callback.setItemTouchCallback(itemTouchCallback);
    }
}
