/*
 * Static helpers that let a refresh layout decide whether a pull may start. canScrollUp and
 * canScrollDown first ask the target view. If the target is a plain ViewGroup rather than a known
 * scrolling view, they find the visible child under the touch point. They convert the point into
 * that child's coordinates with hitTestChild and repeat the test there, descending until a leaf
 * decides. measureHeight measures a view on its own against its layout params.
 */
package app.core.util;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.ScrollingView;

/**
 * 刷新布局的滚动工具：子View能否滚动、触点落在哪个子View上、测量高度
 */
public class ScrollInterpolator {

    /** 能嵌套滚动的View */
    public static boolean canNestedScroll(View view) {
        return view instanceof AbsListView || view instanceof ScrollView || view instanceof ScrollingView
                || view instanceof WebView || view instanceof NestedScrollingChild;
    }

    public static void scrollAbsListBy(AbsListView listView, int y) {
        listView.scrollListBy(y);
    }

    /** 触点（父View坐标）是否落在子View内；落在时给出到子View坐标的偏移 */
    public static boolean hitTestChild(ViewGroup group, View child, float x, float y, PointF outOffset) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Converts the parent-space point to child-local coordinates: add the parent's scroll,
        // subtract the child's left and top. For example, x=50, scrollX=10 and child left=30 give
        // localX=30.
        float localX = x + group.getScrollX() - child.getLeft();
        float localY = y + group.getScrollY() - child.getTop();
        // Right and bottom edges are exclusive, so a point exactly at the child's width or height
        // counts as outside.
        boolean inside = localX >= 0 && localY >= 0 && localX < child.getWidth() && localY < child.getHeight();
        if (inside && outOffset != null) {
            // The offset is local minus parent coordinates, so adding it to the parent point gives
            // the child-local point, as the recursive checks do.
            outOffset.set(localX - x, localY - y);
        }
        return inside;
    }

    /** 按布局参数量出的高度 */
    public static int measureHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view with no layout params is measured as MATCH_PARENT wide and WRAP_CONTENT high.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 is UNSPECIFIED with size 0. An exact width stays exact, while
        // MATCH_PARENT or WRAP_CONTENT widths come back unbounded.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        // Only a positive fixed height is measured exactly. MATCH_PARENT (-1), WRAP_CONTENT (-2)
        // and 0 are all measured unbounded, giving the content's natural height.
        int heightSpec = params.height > 0
                ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredHeight();
    }

    /** 内容已到顶（可以下拉刷新）：触点下的可滚动子View也不能再向上滚 */
    public static boolean canScrollUp(View target, PointF touch) {
        // Returns false while the visible target itself can still scroll up. An invisible target's
        // own scroll room is ignored.
        if (target.canScrollVertically(-1) && target.getVisibility() == View.VISIBLE) {
            return false;
        }
        // Reached only when the target has no upward room of its own. A child under the finger may
        // still have room, so the decision passes to it with the point translated.
        View child = touchedChild(target, touch);
        if (child != null) {
            PointF local = new PointF();
            // The cast holds because touchedChild returns non-null only for a ViewGroup.
            hitTestChild((ViewGroup) target, child, touch.x, touch.y, local);
            return canScrollUp(child, new PointF(touch.x + local.x, touch.y + local.y));
        }
        // With no child to ask (null touch, non-group, scrolling view, or no child under the
        // point), the content counts as at its top.
        return true;
    }

    /** 内容已到底（可以上拉加载）：触点下的可滚动子View也不能再向下滚；内容不满一屏时看 contentFull */
    public static boolean canScrollDown(View target, PointF touch, boolean contentFull) {
        // Mirror of canScrollUp: the visible target having downward room alone gives false.
        if (target.canScrollVertically(1) && target.getVisibility() == View.VISIBLE) {
            return false;
        }
        View child = touchedChild(target, touch);
        if (child != null) {
            PointF local = new PointF();
            hitTestChild((ViewGroup) target, child, touch.x, touch.y, local);
            return canScrollDown(child, new PointF(touch.x + local.x, touch.y + local.y), contentFull);
        }
        // At the bottom with no deeper child, true comes when contentFull is set or the target can
        // still scroll up (its content is taller than it). Short content that fits entirely gives
        // false unless contentFull is true.
        return contentFull || target.canScrollVertically(-1);
    }

    private static View touchedChild(View target, PointF touch) {
        // Known scrolling views count as leaves: their own canScrollVertically is trusted and
        // their children are not searched.
        if (!(target instanceof ViewGroup) || touch == null || canNestedScroll(target)) {
            return null;
        }
        ViewGroup group = (ViewGroup) target;
        PointF offset = new PointF();
        // Searches from the last child down, so the topmost drawn child wins where children
        // overlap; hitTestChild rejects children that are not visible.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (hitTestChild(group, child, touch.x, touch.y, offset)) {
                return child;
            }
        }
        return null;
    }
}
