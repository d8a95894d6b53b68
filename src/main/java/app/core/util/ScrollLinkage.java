/*
 * Links a scrollable content view to a container that can be swiped open at the top or bottom. It
 * finds the real scrolling view inside the content, reports whether the content can be pulled, and
 * moves the content and optional pinned header and footer by translation. It also scrolls the
 * content in step with an offset animation. bindSwipe resolves scrollView and may wrap rootView in
 * a new FrameLayout, after which rootView, scrollView and targetView can all differ. onTouch
 * retargets scrollView under the touch point and records that point in scrollState, which
 * isSwipeable and isOpen then consult.
 */
package app.core.util;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.kernel.R;

import java.util.LinkedList;

/**
 * 内容联动控制
 */
public class ScrollLinkage implements SwipeItemHost, OffsetCallback, ValueAnimator.AnimatorUpdateListener {

    public View headerView;//头部固定显示的视图
    public View footerView;//底部固定显示的视图
    /**
     * Animated value from the previous frame; createUpdateListener seeds it with the starting
     * offset.
     */
    public int lastOffset = 0;
    public boolean enableRefresh = true;
    public boolean enableLoadMore = true;
    public ViewTouchFilter scrollState = new ViewTouchFilter();
    public View scrollView;//滚动视图
    public View targetView;//联动区域
    public View rootView;//根视图

    public ScrollLinkage(@NonNull View scrollable) {
        // All three start as one view. bindSwipe and onTouch may later replace rootView and
        // scrollView, but targetView keeps the original content.
        targetView = this.scrollView = this.rootView = scrollable;
    }

    @Override
    public void setSwipeListener(ScrollCallback swipe) {

        // A ViewTouchFilter replaces the current state object outright; any other callback becomes
        // the existing filter's delegate.
        if (swipe instanceof ViewTouchFilter) {
            scrollState = (ViewTouchFilter) swipe;
        } else {
            scrollState.delegate = swipe;
        }
    }

    //注入视图,绑定滚动监听
    public void resolveScrollView(View view, AnimationSet animationSet) {
        // Descends repeatedly. Only the first pass may accept the start view itself. The loop
        // continues while the found view is a nested-scrolling parent that is not also a
        // nested-scrolling child. It stops when the search returns its own input, which means
        // nothing deeper qualifies.
        View core = null;
        boolean preview = rootView.isInEditMode();
        while (core == null || (core instanceof NestedScrollingParent && !(core instanceof NestedScrollingChild))) {
            final View graft = findScrollableChild(view, core == null);
            if (graft == core) {
                break;
            }
            core = view = graft;
            if (!preview) {
                // Each view reached on the way down gets offset listeners, not only the last one;
                // layout-editor previews get none.
                CoordinatorHelper.attachOffsetListeners(core, animationSet, this);
            }
        }
        if (core != null) {
            scrollView = core;
        }
    }

    @Override
    public void setEnabled(boolean enableRefresh, boolean enableLoadMore) {
        this.enableRefresh = enableRefresh;
        this.enableLoadMore = enableLoadMore;
    }

    //广度优先遍历 :)
    public View findScrollableChild(View view, boolean includeView) {
        // Skips canNestedScroll for the start view when includeView is false, but still queues its
        // children. If no match is found, the start view is returned.
        LinkedList<View> views = new LinkedList<>();
        views.add(view);
        View core = null;
        while (views.size() > 0 && core == null) {
            View item = views.poll();
            if (item != null) {
                if ((includeView || item != view) && ScrollInterpolator.canNestedScroll(item)) {
                    core = item;
                } else if (item instanceof ViewGroup) {
                    for (int i = 0; i < ((ViewGroup) item).getChildCount(); i++) {
                        views.add(((ViewGroup) item).getChildAt(i));
                    }
                }
            }
        }
        return core != null ? core : view;
    }

    @NonNull
    @Override
    public View getView() {
        // This is the wrapper FrameLayout once bindSwipe has wrapped the content, otherwise the
        // content view itself.
        return rootView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int offset = (int) animation.getAnimatedValue();
        try {
            // Scrolls by the change since the last frame, scaled by scaleY; for example, values
            // 100 then 60 at scale 1 scroll by -40.
            float offsetY = (offset - lastOffset) * scrollView.getScaleY();
            if (scrollView instanceof AbsListView) {
                ScrollInterpolator.scrollAbsListBy((AbsListView) scrollView, (int) (offsetY));
            } else {
                scrollView.scrollBy(0, (int) offsetY);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        lastOffset = offset;
    }

    //深度优先遍历 :)
    public View findNestedTarget(View target, PointF po, View none) {
        // Hit-tests children from the highest index down; po is in target's coordinates. A hit
        // that is a ViewPager or cannot nested-scroll is searched recursively, with po shifted by
        // te into the child's space and then shifted back. That result, possibly none, is
        // returned. A scrollable hit is returned directly, and no hit gives none.
        if (target instanceof ViewGroup && po != null) {
            ViewGroup group = (ViewGroup) target;
            int count = group.getChildCount();
            PointF te = new PointF();
            while (count > 0) {
                View child = group.getChildAt(count - 1);
                if (ScrollInterpolator.hitTestChild(group, child, po.x, po.y, te)) {
                    if (child instanceof ViewPager || !ScrollInterpolator.canNestedScroll(child)) {
                        po.offset(te.x, te.y);
                        child = findNestedTarget(child, po, none);
                        po.offset(-te.x, -te.y);
                    }
                    return child;
                }
                count--;
            }
        }
        return none;
    }

    @Override
    public void setSwipeEnabled(boolean enabled) {
        scrollState.strict = enabled;
    }

    //包裹内容视图,固定头部和底部视图
    @Override
    public void bindSwipe(AnimationSet animationSet, View header, View footer) {
        // Runs before wrapping, so scrollView is resolved inside the original content.
        resolveScrollView(rootView, animationSet);
        if (header != null || footer != null) {
            headerView = header;
            footerView = footer;
            //核心组合View
            ViewGroup layout = new FrameLayout(rootView.getContext());
            // The index is read before removal, so the wrapper takes rootView's slot in the
            // parent. From here on, rootView refers to the wrapper.
            int index = animationSet.getState().getLayout().indexOfChild(rootView);
            ViewGroup parent = animationSet.getState().getLayout();
            parent.removeView(rootView);
            layout.addView(rootView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ViewGroup.LayoutParams params = rootView.getLayoutParams();
            parent.addView(layout, index, params);
            rootView = layout;
            if (header != null) {
                header.setTag(R.id.srl_tag, StringCodec.decode(""));
                params = header.getLayoutParams();
                parent = (ViewGroup) header.getParent();
                index = parent.indexOfChild(header);
                parent.removeView(header);
                // The header moves into the wrapper above the content. A Space with its measured
                // height keeps its old place, so the surrounding layout keeps its shape.
                params.height = ScrollInterpolator.measureHeight(header);
                ((ViewGroup) parent).addView(new Space(rootView.getContext()), index, params);
                layout.addView(header, 1, params);
            }
            if (footer != null) {
                footer.setTag(R.id.srl_tag, StringCodec.decode(""));
                params = footer.getLayoutParams();
                parent = (ViewGroup) footer.getParent();
                index = parent.indexOfChild(footer);
                parent.removeView(footer);
                // The params are copied before the height changes, so the footer keeps its own
                // height in the wrapper while the placeholder gets the measured one. Both views go
                // to index 1, above the content, so with both present the footer sits before the
                // header.
                FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(params);
                params.height = ScrollInterpolator.measureHeight(footer);
                ((ViewGroup) parent).addView(new Space(rootView.getContext()), index, params);
                p.gravity = Gravity.BOTTOM;
                layout.addView(footer, 1, p);
            }
        }
    }

    //返回 true可以拉开 ,false不可以拉开
    @Override
    public boolean isSwipeable() {
        return enableRefresh && scrollState.canScrollDown(rootView);
    }

    @Override
    public ValueAnimator.AnimatorUpdateListener createUpdateListener(int offset) {
        // Returns null when there is nothing to scroll: a zero offset, or content already at its
        // end in the needed direction. A negative offset needs room downward and a positive one
        // needs room upward. Otherwise lastOffset starts at offset, so a first frame at that same
        // value scrolls nothing.
        if (scrollView == null || offset == 0 ||
                !((offset < 0 && scrollView.canScrollVertically(1)) || (offset > 0 && scrollView.canScrollVertically(-1)))) {
            return null;
        }
        lastOffset = offset;
        return this;
    }

    @Override
    public void onTouch(MotionEvent ev) {
        final PointF point = new PointF(ev.getX(), ev.getY());
        // Moves the event point into rootView's own coordinates by removing its left and top.
        point.offset(-rootView.getLeft(), -rootView.getTop());
        // Retargets only when an inner scroll view was resolved. With no hit, the current
        // scrollView is kept.
        if (scrollView != rootView) {
            this.scrollView = findNestedTarget(rootView, point, scrollView);
        }
        // The anchor is cleared when the content itself scrolls, otherwise it holds the touch
        // point.
        if (scrollView == rootView) {
            scrollState.anchor = null;
        } else {
            scrollState.anchor = point;
        }
    }

    //返回 true可以拉开 ,false不可以拉开
    @Override
    public boolean isOpen() {
        return enableLoadMore && scrollState.canScrollUp(rootView);
    }

    //移动到指定位置
    @Override
    public void scrollTo(int offset, int headerId /*固定头部*/, int footerId /*固定底部*/) {
        // For a positive offset, a pinned header found in targetView is translated instead of the
        // content, which then stays at 0. For a negative offset, the same applies to a pinned
        // footer. When the offset swings to the other side, the pinned view is reset. For example,
        // offset 120 with a header present moves the header 120 and targetView 0.
        boolean keepOrigin = false;
        if (headerId != -1) {
            View fixed = targetView.findViewById(headerId);
            if (fixed != null) {
                if (offset > 0) {
                    keepOrigin = true;
                    fixed.setTranslationY(offset);
                } else if (fixed.getTranslationY() > 0) {
                    fixed.setTranslationY(0);
                }
            }
        }
        if (footerId != -1) {
            View fixed = targetView.findViewById(footerId);
            if (fixed != null) {
                if (offset < 0) {
                    keepOrigin = true;
                    fixed.setTranslationY(offset);
                } else if (fixed.getTranslationY() < 0) {
                    fixed.setTranslationY(0);
                }
            }
        }
        if (!keepOrigin) {
            targetView.setTranslationY(offset);
        } else {
            targetView.setTranslationY(0);
        }
        // The wrapped header follows only positive offsets and the footer only negative ones;
        // offset -80 gives header 0 and footer -80.
        if (headerView != null) {
            headerView.setTranslationY(Math.max(0, offset));
        }
        if (footerView != null) {
            footerView.setTranslationY(Math.min(0, offset));
        }
    }

    @NonNull
    @Override
    public View getContentView() {
        // Returns the currently targeted scrolling view, which onTouch may change between
        // gestures.
        return scrollView;
    }
}
