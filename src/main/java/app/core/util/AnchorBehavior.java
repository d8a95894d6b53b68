package app.core.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.math.MathUtils;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

public abstract class AnchorBehavior extends OffsetBehavior<View> {
    public final Rect allowedBounds = new Rect();
    public final Rect resultBounds = new Rect();
    public int verticalOffset = 0;

    public int maxOffset;

    /**
     * @return the maximum allowed vertical offset
     */
    public final int getMaxOffset() {
        return maxOffset;
    }

    /**
     * Set the maximum allowed vertical offset.
     *
     * @param offset the maximum offset
     */
    public final void setMaxOffset(int offset) {
        maxOffset = offset;
    }
    public AnchorBehavior() {}
    public AnchorBehavior(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onMeasureChild(
            @NonNull CoordinatorLayout parent,
            @NonNull View child,
            int parentWidthMeasureSpec,
            int widthUsed,
            int parentHeightMeasureSpec,
            int heightUsed) {
        if (child.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT
                || child.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // If the child's height is set to match_parent/wrap_content then measure it
            // with the maximum visible height

            final List<View> dependencies = parent.getDependencies(child);
            final View anchor = findDependency(dependencies);

            if (anchor != null) {
                if (ViewCompat.getFitsSystemWindows(anchor) && !ViewCompat.getFitsSystemWindows(child)) {
                    // If the anchor view fits system windows but the child does not, make it so
                    ViewCompat.setFitsSystemWindows(child, true);

                    if (ViewCompat.getFitsSystemWindows(child)) {
                        // After making the child fit system windows we need to re-dispatch the
                        // insets
                        child.requestLayout();

                        // Return true so that we measure again
                        return true;
                    }
                }
                int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
                if (availableHeight == 0) {
                    availableHeight = parent.getHeight();
                }

                int height =
                        availableHeight - anchor.getMeasuredHeight() + getDependencyHeight(anchor);
                int heightMode = (child.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT)
                        ? View.MeasureSpec.EXACTLY
                        : View.MeasureSpec.AT_MOST;

                // Now measure the child with a modified height spec
                parent.onMeasureChild(
                        child,
                        parentWidthMeasureSpec,
                        widthUsed,
                        View.MeasureSpec.makeMeasureSpec(height, heightMode),
                        heightUsed);
                return true;
            }
        }
        return false;
    }

    @Override
    public void layoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        final View anchor =
                findDependency(parent.getDependencies(child));
        if (anchor != null) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            final Rect allowedBounds = this.allowedBounds;

            allowedBounds.set(
                    parent.getPaddingLeft() + lp.leftMargin,
                    anchor.getBottom() + lp.topMargin,
                    parent.getWidth() - parent.getPaddingRight() - lp.rightMargin,
                    parent.getHeight() + anchor.getBottom() - parent.getPaddingBottom() - lp.bottomMargin);

            final WindowInsetsCompat lastInsets = parent.getLastWindowInsets();
            if (lastInsets != null
                    && ViewCompat.getFitsSystemWindows(parent)
                    && !ViewCompat.getFitsSystemWindows(child)) {
                // Keep the child inside the horizontal system window insets
                allowedBounds.left += lastInsets.getSystemWindowInsetLeft();
                allowedBounds.right -= lastInsets.getSystemWindowInsetRight();
            }

            final Rect resultBounds = this.resultBounds;
            GravityCompat.apply(
                    resolveGravity(lp.gravity), child.getMeasuredWidth(), child.getMeasuredHeight(),
                    allowedBounds, resultBounds, layoutDirection);

            final int vertOffset = computeOffset(anchor);

            child.layout(
                    resultBounds.left, resultBounds.top - vertOffset,
                    resultBounds.right, resultBounds.bottom - vertOffset);
            verticalOffset = resultBounds.top - anchor.getBottom();
        } else {
            // If we don't have an anchor, lay out the child as normal
            super.layoutChild(parent, child, layoutDirection);
            verticalOffset = 0;
        }
    }

    /** Returns the height of the view. */
    public int getDependencyHeight(@NonNull View dependency) {
        return dependency.getMeasuredHeight();
    }

    public final int computeOffset(View anchor) {
        final float overlapRatio = (maxOffset != 0) ? getOverlapRatio(anchor) : 0f;
        return MathUtils.clamp((int) (overlapRatio * maxOffset), 0, maxOffset);
    }

    /**
     * @return the distance between the child's laid-out top and the anchor's bottom.
     */
    public final int getVerticalOffset() {
        return verticalOffset;
    }

    /**
     * @return the child view's anchor. If null is returned, the child will be laid out as if there
     *     is no dependency.
     */
    @Nullable
    public abstract View findDependency(@NonNull List<View> dependencies);

    /**
     * @return the overlap ratio with the dependency; the child is shifted up by this fraction of
     *     the maximum offset, clamped to between 0 and the maximum offset.
     */
    public abstract float getOverlapRatio(@NonNull View dependency);

    public static int resolveGravity(int gravity) {
        return gravity == Gravity.NO_GRAVITY ? Gravity.TOP | GravityCompat.START : gravity;
    }
}
