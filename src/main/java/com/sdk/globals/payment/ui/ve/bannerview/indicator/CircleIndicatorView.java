/*
 * Draws a pager indicator whose size and drawing come from a Measurable that RequestFactory builds
 * from a ShapeDrawer, and follows a pager through the PageChangeListener callbacks.
 * options.getVisibility() picks the mode: when it is 0 the indicator jumps on onPageSelected,
 * otherwise it follows onPageScrolled with the fractional offset. Both paths go through moveTo,
 * which writes the new position into the shared options and redraws.
 */
package com.sdk.globals.payment.ui.ve.bannerview.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.core.util.Measurable;
import app.core.util.PageChangeListener;
import app.core.util.RequestFactory;
import app.core.util.ShapeDrawer;

/**
 * 轮播指示器：按参数画出每页的滑块，随翻页移动选中滑块
 */
public class CircleIndicatorView extends View implements PageChangeListener {
    public ShapeDrawer options = new ShapeDrawer();
    /**
     * Built from the initial options; setOptions rebuilds it so that drawer and options always
     * stay a pair.
     */
    public Measurable drawer = RequestFactory.create(options);

    public CircleIndicatorView(Context context) {
        this(context, null);
    }

    public CircleIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOptions(ShapeDrawer options) {
        this.options = options;
        drawer = RequestFactory.create(options);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are not consulted; the size is whatever the current drawer
        // reports, which is why setOptions requests a layout.
        setMeasuredDimension(drawer.measureWidth(), drawer.measureHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawer.render(canvas);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (options.getVisibility() != 0) {
            moveTo(position, positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (options.getVisibility() == 0) {
            moveTo(position, 0f);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Stores the page index through setGravity and the offset through setCornerRadius, then
     * invalidates so onDraw renders the new state. While scrolling the offset runs from 0 to just
     * under 1; after a selection it is 0.
     */
    private void moveTo(int position, float progress) {
        options.setGravity(position);
        options.setCornerRadius(progress);
        invalidate();
    }
}
