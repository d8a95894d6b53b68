/*
 * Lets CoordinatorLayout lay out the child as usual, then calls captureOffsets on a
 * ViewOffsetHelper that is created for the child on its first layout and reused afterwards.
 * Subclasses change the placement by overriding layoutChild. getViewOffset reads the helper's
 * target top, or 0 before any layout has happened.
 */
package app.core.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * 可偏移子View的 Behavior：布局后记下位置，偏移量由 ViewOffsetHelper 维持
 */
public class OffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public ViewOffsetHelper offsetHelper;

    public OffsetBehavior() {
    }

    public OffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        if (offsetHelper == null) {
            offsetHelper = new ViewOffsetHelper(child);
        }
        offsetHelper.captureOffsets();
        return true;
    }

    public void layoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }

    public int getViewOffset() {
        return offsetHelper != null ? offsetHelper.getTargetTop() : 0;
    }
}
