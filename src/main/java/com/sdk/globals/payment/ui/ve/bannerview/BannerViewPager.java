/*
 * Wraps a ViewPager in a RelativeLayout and drives it from an options object read from XML
 * attributes. setData builds a LoopPagerAdapter from the list and the holder factory. It then
 * applies the scroll speed and page margin, hands the options' drawer to the indicator, jumps to
 * the start page and starts auto-play. One internal page listener turns each adapter position into
 * a list position and passes it first to the indicator, then to each added listener. Auto-play is
 * a Runnable on a main-thread Handler that moves one page and then posts itself again.
 */
package com.sdk.globals.payment.ui.ve.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.core.util.AttrsHolder;
import app.core.util.BaseViewHolder2;
import app.core.util.CarouselItem;
import app.core.util.DurationScroller;
import app.core.util.LayoutUtils;
import app.core.util.LoopPagerAdapter;
import app.core.util.ViewHolderFactory;
import com.sdk.globals.payment.ui.ve.bannerview.indicator.CircleIndicatorView;

/**
 * 轮播图：页面由 holder 工厂创建，可无限循环、自动轮播，翻页时通知指示器与监听者（回调给出真实位置）
 */
public class BannerViewPager<T, VH extends BaseViewHolder2<T>> extends RelativeLayout {
    public final ViewPager viewPager;
    public final AttrsHolder attrsHolder = new AttrsHolder();
    public final List<ViewPager.OnPageChangeListener> pageChangeListeners = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public CircleIndicatorView indicator;
    public ViewHolderFactory<VH> holderCreator;
    public LoopPagerAdapter<T, VH> adapter;
    /**
     * -1 means no margin has been set, and applyIndicatorMargin does nothing while horizontal is
     * negative.
     */
    public int indicatorMarginHorizontal = -1;
    public int indicatorMarginVertical = -1;

    public final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            // Moves on only while auto-play is on, there are at least two items and a next adapter
            // page exists. When the check fails, the task does not post itself again, so auto-play
            // stops, for example on the adapter's last page.
            if (adapter != null && adapter.getItemCount() > 1 && options().isLoading()
                    && viewPager.getCurrentItem() + 1 < adapter.getCount()) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                handler.postDelayed(this, options().getRadius());
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        attrsHolder.init(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Listeners get the list position, not the adapter position, so looping stays
                // hidden from them.
                int real = realPosition(position);
                if (indicator != null) {
                    indicator.onPageScrolled(real, positionOffset, positionOffsetPixels);
                }
                for (ViewPager.OnPageChangeListener l : pageChangeListeners) {
                    l.onPageScrolled(real, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int real = realPosition(position);
                if (indicator != null) {
                    indicator.onPageSelected(real);
                }
                for (ViewPager.OnPageChangeListener l : pageChangeListeners) {
                    l.onPageSelected(real);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (indicator != null) {
                    indicator.onPageScrollStateChanged(state);
                }
                for (ViewPager.OnPageChangeListener l : pageChangeListeners) {
                    l.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public CarouselItem options() {
        return attrsHolder.getAttrs();
    }

    /**
     * Auto-play, interval and looping are stored in the options as loading, radius and selected.
     * setData and the loop task read them from there.
     */
    public void setAutoPlay(boolean autoPlay) {
        options().setLoading(autoPlay);
    }

    public void setInterval(int interval) {
        options().setRadius(interval);
    }

    public void setCanLoop(boolean canLoop) {
        options().setSelected(canLoop);
    }

    /** 指示器外边距（水平、竖直） */
    public void setIndicatorMargin(int horizontal, int vertical) {
        indicatorMarginHorizontal = horizontal;
        indicatorMarginVertical = vertical;
        applyIndicatorMargin();
    }

    public void setIndicator(CircleIndicatorView indicator) {
        this.indicator = indicator;
        // Hands the indicator the current drawer and applies any margin set earlier, so the margin
        // and the indicator can be set in either order.
        indicator.setOptions(options().getDrawer());
        applyIndicatorMargin();
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListeners.add(listener);
    }

    public void setHolderCreator(ViewHolderFactory<VH> holderCreator) {
        this.holderCreator = holderCreator;
    }

    public void setData(List<T> list) {
        // Removes a pending loop task first, so a new data set never runs two loops at once.
        stopLoop();
        CarouselItem options = options();
        // holderCreator is read here, so it must be set before setData. The list must not be null,
        // because its size is read below.
        adapter = new LoopPagerAdapter<>(list, holderCreator);
        // Looping needs both the option and at least two items, so a single item never loops.
        adapter.setLooping(options.isSelected() && list.size() > 1);
        if (options.getSpacing() > 0) {
            setScrollDuration(options.getSpacing());
        }
        viewPager.setPageMargin(options.getHorizontalPadding());
        viewPager.setAdapter(adapter);
        // The drawer is reset and given the list size before the indicator receives it.
        options.resetDrawer();
        options.getDrawer().setBackgroundColor(list.size());
        if (indicator != null) {
            indicator.setOptions(options.getDrawer());
        }
        int half = adapter.getCount() / 2;
        // When looping, the pager starts near the middle of the adapter's pages. For example, with
        // 1000 pages and 3 items, half is 500 and 500 % 3 is 2, so the start is 498 + 1 = 499.
        // Without looping it starts at page 0. The jump is not animated.
        viewPager.setCurrentItem(adapter.looping ? half - half % list.size() + 1 : 0, false);
        startLoop();
    }

    public void startLoop() {
        // Posts the first step only when auto-play is on and there are at least two items. setData
        // calls stopLoop first, so only one task is pending.
        if (options().isLoading() && adapter != null && adapter.getItemCount() > 1) {
            handler.postDelayed(loopTask, options().getRadius());
        }
    }

    public void stopLoop() {
        handler.removeCallbacks(loopTask);
    }

    public int realPosition(int position) {
        // With no adapter or no items, the raw position is returned. Otherwise LayoutUtils maps it
        // using the looping flag and the item count.
        return adapter == null || adapter.getItemCount() == 0 ? position
                : LayoutUtils.getLoopIndex(adapter.looping, position, adapter.getItemCount());
    }

    private void applyIndicatorMargin() {
        // Needs an indicator, a set margin and margin-type layout params, or nothing changes. One
        // value goes to left and right, and the other to top and bottom.
        if (indicator != null && indicatorMarginHorizontal >= 0
                && indicator.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) indicator.getLayoutParams();
            lp.setMargins(indicatorMarginHorizontal, indicatorMarginVertical, indicatorMarginHorizontal, indicatorMarginVertical);
            indicator.setLayoutParams(lp);
        }
    }

    /** 用定时长的滚动器替换 ViewPager 的滚动器 */
    private void setScrollDuration(int duration) {
        try {
            // Reads ViewPager's private mScroller field by name. If the field is missing or
            // inaccessible, the error is ignored and the default scroller stays in place.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            DurationScroller scroller = new DurationScroller(getContext());
            scroller.setDuration(duration);
            field.set(viewPager, scroller);
        } catch (ReflectiveOperationException ignored) {
        }
    }
}
