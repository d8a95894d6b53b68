/*
 * Hit-tests raw screen coordinates against views nested in ConsecutiveScrollerLayout and measures
 * how far such views can still scroll vertically. getScrollableViews walks the tree depth-first,
 * parent before child, and keeps only nested-enabled views that contain the point. The has…
 * queries and getConsecutiveLayoutsAt filter that list. Scroll queries first pass the view through
 * resolveCurrentScroller, then measure it via ScrollingView or, for other views, through
 * reflective View methods cached in the static Method fields. getRawXOfPointer and
 * getRawYOfPointer supply the screen coordinates these queries expect.
 */
package app.core.util;

import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.core.view.ScrollingView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ScrollUtils {
    /**
     * Scratch rectangle reused by canScrollVerticallyView for decorated child bounds; its contents
     * are only meaningful right after getDecoratedBoundsWithMargins fills it.
     */
    public static final Rect tempRect = new Rect();
    /**
     * Reflective View methods, looked up on first use by the getScroll… helpers and reused
     * afterwards; each stays null until that first call.
     */
    public static Method scrollRangeMethod;
    public static Method scrollExtentMethod;
    public static Method scrollOffsetMethod;

    /**
     * 将当前View及其所有符合条件的子View添加到collected列表中。
     *
     * @param collected 用于收集符合条件的View的列表.
     * @param current   当前正在检查的View.
     * @param x         Raw X coordinate.
     * @param y         Raw Y coordinate.
     */
    public static void collectVisibleViews(List<View> collected, View current, int x, int y) {
        // A view that fails either check is skipped together with its whole subtree, even if a
        // child would contain the point.
        if (!isNestedEnabled(current) || !isPointInView(current, x, y)) return;

        // Adding the parent before recursing gives the outer-to-inner order that
        // hasScrollableLayoutAt walks backwards.
        collected.add(current);
        if (current instanceof ViewGroup) {
            int count = ((ViewGroup) current).getChildCount();
            for (int i = 0; i < count; i++) {
                collectVisibleViews(collected, ((ViewGroup) current).getChildAt(i), x, y);
            }
        }
    }

    /**
     * 如果View的LayoutParams指定了子View id且能找到该子View，则返回该子View，否则原样返回。
     *
     * @param view 要处理的View.
     * @return The view itself, or its designated child.
     */
    public static View resolveScrollTarget(View view) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Only ConsecutiveScrollerLayout.Oo0 params can redirect. The id is searched with
            // findViewById, which also matches the view itself, and an id that is NO_ID or not
            // found falls back to the view.
            if (layoutParams instanceof ConsecutiveScrollerLayout.Oo0) {
                int id = ((ConsecutiveScrollerLayout.Oo0) layoutParams).Oo0_2;
                if (id != View.NO_ID) {
                    View targetView = view.findViewById(id);
                    if (targetView != null) {
                        return targetView;
                    }
                }
            }
        }
        return view;
    }

    /**
     * Finds the topmost child of a ConsecutiveScrollerLayout at the given raw coordinates.
     *
     * @param layout The ConsecutiveScrollerLayout to search within.
     * @param x      Raw X coordinate.
     * @param y      Raw Y coordinate.
     * @return The topmost child view, or null if no child is found at the position.
     */
    public static View findTopViewAt(ConsecutiveScrollerLayout layout, int x, int y) {
        View topView = null;
        final int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = layout.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE || !isPointInView(child, x, y)) {
                continue; // 如果不可见或坐标不在孩子上，跳过
            }

            // 选择z更大的；z相同时选择layout.〇O〇返回值更大的。
            if (topView == null) {
                topView = child;
            } else {
                float topViewZ = ViewCompat.getZ(topView);
                float childZ = ViewCompat.getZ(child);
                // Strict comparisons keep the earlier child on a full tie; for example, children
                // at z 0 and z 2 that are both under the point yield the z 2 child.
                if (childZ > topViewZ || (childZ == topViewZ &&
                        layout.〇O〇(child) > layout.〇O〇(topView))) {
                    topView = child;
                }
            }
        }
        return topView;
    }

    /**
     * Helper to check if a point is within a view's screen bounds.
     *
     * @param view The view to check.
     * @param x    Raw X coordinate.
     * @param y    Raw Y coordinate.
     * @return true if the point is inside the view's bounds.
     */
    public static boolean isPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        // Bounds use the screen location plus the measured size and are inclusive on every edge,
        // so a point at left plus width still counts as inside.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0], top = location[1];
        int right = left + view.getMeasuredWidth(), bottom = top + view.getMeasuredHeight();
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    public static int getRawXOfPointer(View parent, MotionEvent event, int pointerIndex) {
        // API 29 and above read the pointer's raw position directly. Older versions add the
        // parent's screen origin: a parent at screen x 100 with pointer x 30 gives 130, which
        // assumes the event coordinates are relative to parent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return (int) event.getRawX(pointerIndex);
        } else {
            int[] parentLocation = new int[2];
            parent.getLocationOnScreen(parentLocation);
            return (int) (parentLocation[0] + event.getX(pointerIndex));
        }
    }

    public static int getRawYOfPointer(View parent, MotionEvent event, int pointerIndex) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return (int) event.getRawY(pointerIndex);
        } else {
            int[] parentLocation = new int[2];
            parent.getLocationOnScreen(parentLocation);
            return (int) (parentLocation[1] + event.getY(pointerIndex));
        }
    }

    /**
     * 获取给定坐标下所有符合条件的View，父View在前、子View在后（深度优先）。
     * “符合条件”的定义：可嵌套、坐标在其范围内。
     *
     * @param parent 作为搜索起点的根View.
     * @param x      Raw X coordinate.
     * @param y      Raw Y coordinate.
     * @return 一个包含符合条件的View的列表.
     */
    public static List<View> getScrollableViews(View parent, int x, int y) {
        List<View> candidates = new ArrayList<>();
        collectVisibleViews(candidates, parent, x, y);
        return candidates;
    }

    /**
     * 从最内层开始检查给定坐标下的ConsecutiveScrollerLayout，
     * 若命中的子View满足layout.Oo8与layout.O〇o88O0，且其LayoutParams的〇o0〇o0为false，则返回true。
     * @param parent 搜索起点
     * @param x      Raw X coordinate.
     * @param y      Raw Y coordinate.
     * @return 存在满足条件的子View 则返回true
     */
    public static boolean hasScrollableLayoutAt(View parent, int x, int y) {
        List<ConsecutiveScrollerLayout> consecutiveLayouts = getConsecutiveLayoutsAt(parent, x, y);
        // 从列表末尾（最内层）开始检查
        for (int i = consecutiveLayouts.size() - 1; i >= 0; i--) {
            final ConsecutiveScrollerLayout layout = consecutiveLayouts.get(i);
            View hitChild = findTopViewAt(layout, x, y);
            if (hitChild != null && layout.Oo8(hitChild)) {
                if (layout.O〇o88O0(hitChild) && !((ConsecutiveScrollerLayout.Oo0) hitChild.getLayoutParams()).〇o0〇o0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检测给定坐标下收集到的View中是否存在可水平滚动的View。
     * @param parent 搜索起点
     * @param x      Raw X coordinate.
     * @param y      Raw Y coordinate.
     * @return 存在水平可滚动View 则返回true
     */
    public static boolean hasHorizontalScrollableAt(View parent, int x, int y) {
        List<View> content = getScrollableViews(parent, x, y);
        for (View view : content) {
            // Every collected view counts, including the search root, and either horizontal
            // direction is enough.
            if (view.canScrollHorizontally(1) || view.canScrollHorizontally(-1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检测View是否可嵌套且能在任一垂直方向滚动。
     * @param parent 要检测的View
     * @return 可嵌套且可垂直滚动 则返回true
     */
    public static boolean canScrollEitherWay(View parent) {
        return isNestedEnabled(parent) && (canScrollVerticallyView(parent, 1) || canScrollVerticallyView(parent, -1));
    }

    /**
     * Finds all {@link ConsecutiveScrollerLayout}s under a given point, ordered from bottom (parent) to top (child).
     *
     * @param parent The root view to start the search from.
     * @param x      Raw X coordinate.
     * @param y      Raw Y coordinate.
     * @return A list of matching ConsecutiveScrollerLayout instances.
     */
    public static List<ConsecutiveScrollerLayout> getConsecutiveLayoutsAt(View parent, int x, int y) {
        List<ConsecutiveScrollerLayout> layouts = new ArrayList<>();
        for (View v : getScrollableViews(parent, x, y)) {
            if (v instanceof ConsecutiveScrollerLayout) {
                layouts.add((ConsecutiveScrollerLayout) v);
            }
        }
        return layouts;
    }

    /**
     * Checks if the view itself can scroll vertically, without any external checks like nesting support.
     */
    public static boolean canScrollVerticallyView(View view, int direction) {
        View target = resolveCurrentScroller(view);
        // GONE views report no scroll; INVISIBLE ones are still measured.
        if (target.getVisibility() == View.GONE) {
            return false;
        }
        if (target instanceof AbsListView) {
            AbsListView absListView = (AbsListView) target;
            // Below KitKat an AbsListView always reports false.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && absListView.canScrollList(direction);
        }
        if (target instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) target;
            // A RecyclerView that scrolls horizontally but cannot scroll vertically in this
            // direction is reported as not vertically scrollable.
            if ((recyclerView.canScrollHorizontally(1) || recyclerView.canScrollHorizontally(-1)) && !recyclerView.canScrollVertically(direction)) {
                return false;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // Without a layout manager, an adapter or any items there is nothing to scroll toward.
            if (layoutManager == null || adapter == null || adapter.getItemCount() <= 0) {
                return false;
            }
            int toPosition = 0;
            boolean reverse = false;
            if (layoutManager instanceof LinearLayoutManager) {
                reverse = ((LinearLayoutManager) layoutManager).getReverseLayout();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                reverse = ((StaggeredGridLayoutManager) layoutManager).getReverseLayout();
            }
            // toPosition is the adapter end being scrolled toward: normally the last item for a
            // direction above zero and item 0 otherwise, swapped when the layout is reversed. With
            // 10 items, direction 1 and no reversal, it is 9.
            if (reverse) {
                if (direction >= 0) {
                    toPosition = 0;
                } else {
                    toPosition = adapter.getItemCount() - 1;
                }
            } else if (direction <= 0) {
                toPosition = 0;
            } else {
                toPosition = adapter.getItemCount() - 1;
            }
            // If that end item is not laid out, more content lies that way, so scrolling is
            // possible.
            if (layoutManager.findViewByPosition(toPosition) == null) {
                return true;
            }
            int count = recyclerView.getChildCount();
            // Here the end item is attached, and scrolling remains only if some child's decorated
            // bounds pass the padded edge. For example, height 1000 and bottom padding 20 give an
            // edge of 980, so a child bottom of 990 returns true.
            if (direction > 0) {
                for (int i = count - 1; i >= 0; i--) {
                    View child = recyclerView.getChildAt(i);
                    recyclerView.getDecoratedBoundsWithMargins(child, tempRect);
                    if (tempRect.bottom > recyclerView.getHeight() - recyclerView.getPaddingBottom()) {
                        return true;
                    }
                }
            } else {
                for (int i2 = 0; i2 < count; i2++) {
                    View child2 = recyclerView.getChildAt(i2);
                    recyclerView.getDecoratedBoundsWithMargins(child2, tempRect);
                    if (tempRect.top < recyclerView.getPaddingTop()) {
                        return true;
                    }
                }
            }
            return false;
        }
        // Views other than lists defer to the framework's own vertical scroll check.
        return target.canScrollVertically(direction);
    }

    public static int getScrollDownDistance(View target) {
        if (isNestedEnabled(target) && canScrollVerticallyView(target, 1)) {
            int sr = getScrollRange(target);
            int so = getScrollOffset(target);
            int se = getScrollExtent(target);
            // Remaining distance is range minus offset minus extent, e.g. 3000 - 1200 - 1000 =
            // 800. It is clamped to at least 1 so a scrollable view never reports 0; 0 means not
            // nested or unable to scroll down.
            return Math.max(sr - so - se, 1);
        } else {
            return 0;
        }
    }

    public static int getTopScrollDistance(View target) {
        if (isNestedEnabled(target) && canScrollVerticallyView(target, -1)) {
            // Returns the negated offset, capped at -1: offset 500 gives -500 and offset 0 gives
            // -1. 0 means not nested or unable to scroll up.
            return Math.min(-getScrollOffset(target), -1);
        } else {
            return 0;
        }
    }

    public static boolean stopRecyclerScroll(RecyclerView recyclerView) {
        // Only RecyclerViews whose tag equals the decoded marker are touched. A declared
        // no-argument RecyclerView method is invoked reflectively, and any lookup or invocation
        // failure yields false.
        if (StringLookup.decode("").equals(recyclerView.getTag())) {
            try {
                Method method = RecyclerView.class.getDeclaredMethod(StringLookup.decode(""));
                method.setAccessible(true);
                method.invoke(recyclerView);
                return true;
            } catch (Exception ignore) {
            }
        }
        return false;
    }

    public static void resetRecyclerNestedState(RecyclerView recyclerView) {
        // Uses the same tag gate as stopRecyclerScroll; a declared method taking a boolean is
        // invoked with false, and failures are ignored.
        if (StringLookup.decode("").equals(recyclerView.getTag())) {
            try {
                Method method = RecyclerView.class.getDeclaredMethod(StringLookup.decode(""), boolean.class);
                method.setAccessible(true);
                method.invoke(recyclerView, false);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * 获取可滚动范围，方便计算可滚动的距离
     */
    public static int getScrollRange(View target) {
        // Measures the resolved scroller rather than the view passed in. ScrollingView answers
        // directly, other views go through the cached reflective method, and a failure or null
        // result falls back to the view's height.
        target = resolveCurrentScroller(target);
        if (target instanceof ScrollingView) {
            return ((ScrollingView) target).computeVerticalScrollRange();
        } else {
            try {
                if (scrollRangeMethod == null) {
                    scrollRangeMethod = View.class.getDeclaredMethod(StringLookup.decode(""));
                    scrollRangeMethod.setAccessible(true);
                }
                Object result = scrollRangeMethod.invoke(target);
                if (result != null) {
                    return (int) result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return target.getHeight();
    }

    public static int getScrollExtent(View target) {
        // Mirrors getScrollRange, including the fallback to height.
        target = resolveCurrentScroller(target);
        if (target instanceof ScrollingView) {
            return ((ScrollingView) target).computeVerticalScrollExtent();
        } else {
            try {
                if (scrollExtentMethod == null) {
                    scrollExtentMethod = View.class.getDeclaredMethod(StringLookup.decode(""));
                    scrollExtentMethod.setAccessible(true);
                }
                Object result = scrollExtentMethod.invoke(target);
                if (result != null) {
                    return (int) result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return target.getHeight();
    }

    public static int getScrollOffset(View target) {
        // Uses the same lookup as getScrollRange, but the fallback is getScrollY, the view's own
        // scroll position.
        target = resolveCurrentScroller(target);
        if (target instanceof ScrollingView) {
            return ((ScrollingView) target).computeVerticalScrollOffset();
        } else {
            try {
                if (scrollOffsetMethod == null) {
                    scrollOffsetMethod = View.class.getDeclaredMethod(StringLookup.decode(""));
                    scrollOffsetMethod.setAccessible(true);
                }
                Object result = scrollOffsetMethod.invoke(target);
                if (result != null) {
                    return (int) result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return target.getScrollY();
    }

    public static boolean isNestedEnabled(View view) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Views whose params are not ConsecutiveScrollerLayout.Oo0 count as enabled. With such
            // params the O8〇oO8〇88 flag decides, and a null view is never enabled.
            return (!(layoutParams instanceof ConsecutiveScrollerLayout.Oo0) || ((ConsecutiveScrollerLayout.Oo0) layoutParams).O8〇oO8〇88);
        }
        return false;
    }

    public static View resolveCurrentScroller(View target) {
        target = resolveScrollTarget(target);
        // Follows ScrollViewProvider delegation until a provider returns itself or a non-provider;
        // a null from getCurrentScrollerView ends the loop and is returned.
        while (target instanceof ScrollViewProvider) {
            View nextScroller = ((ScrollViewProvider) target).getCurrentScrollerView();
            if (target == nextScroller) {
                break;
            }
            target = nextScroller;
        }
        return target;
    }

    public static boolean isScrollableInLayout(View scroller) {
        // Climbs to the ancestor sitting directly inside a ConsecutiveScrollerLayout; the result
        // is true only if one exists and that ancestor has nesting enabled.
        while (scroller.getParent() instanceof ViewGroup
                && !(scroller.getParent() instanceof ConsecutiveScrollerLayout)) {
            scroller = (View) scroller.getParent();
        }
        return scroller.getParent() instanceof ConsecutiveScrollerLayout
                && isNestedEnabled(scroller);
    }
}
