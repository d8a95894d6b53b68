/*
 * Lets horizontal drags reach child views inside a pull-to-refresh layout. Each gesture's
 * touch-down point is recorded. Once a move travels more than the system touch slop horizontally,
 * and further horizontally than vertically, interception stops for the rest of that gesture.
 * Otherwise the decision is left to SwipeRefreshLayout.
 */
package com.dl.du.dd.zhu.trick.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 当用户下拉时候处理滑动冲突
 */
public class UpDownSwipeRefreshLayout extends SwipeRefreshLayout {

    //当前手势有没有被上下拦截
    boolean mUpAndDownIntercept;
    private float mStartY;
    private float mStartX;
    private final int mTouchSlop;

    public UpDownSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration conf = ViewConfiguration.get(context);
        // The scaled slop matches the device's standard drag threshold for its density.
        mTouchSlop = conf.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = event.getY();
                mStartX = event.getX();
                mUpAndDownIntercept = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Stays set until the next DOWN, UP or CANCEL, so a gesture that began
                // horizontally is never later taken as a refresh pull.
                if (mUpAndDownIntercept) {
                    return false;
                }
                float y = event.getY();
                float diffY = Math.abs(y - mStartY);
                float diffX = Math.abs(event.getX() - mStartX);
                // 水平滑动大于上下滑动并且大于 touchSlop 时，不拦截，交给子 View 处理
                if (diffX > mTouchSlop && diffX > diffY) {
                    mUpAndDownIntercept = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                mUpAndDownIntercept = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mUpAndDownIntercept = false;
        }
        return super.onInterceptTouchEvent(event);
    }
}
