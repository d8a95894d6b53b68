package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Stand-in for the unserved consecutivescroller library: a vertical layout that stacks its children
 * and keeps none of them stuck to the top. Members carry the names its callers use.
 */
public class ConsecutiveScrollerLayout extends LinearLayout {

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    /**
     * A plain vertical LinearLayout: it does not scroll its children, which the library scrolls as
     * one list.
     */
    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Whether the child is a sticky view: this layout makes none. */
    public boolean Oo8(View child) {
        return false;
    }

    /** Whether the child is stuck at the top now: never, as nothing sticks. */
    public boolean O〇o88O0(View child) {
        return Oo8(child);
    }

    /** Drawing position of the child: the child order. */
    public int 〇O〇(View child) {
        return indexOfChild(child);
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new Oo0(getContext(), attrs);
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new Oo0(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LinearLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new Oo0(p.width, p.height);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof Oo0;
    }

    /** Layout params: the id of the child that scrolls, whether touching it scrolls the layout, whether it scrolls nested. */
    public static class Oo0 extends LinearLayout.LayoutParams {
        public int Oo0_2 = View.NO_ID;
        public boolean 〇o0〇o0;
        public boolean O8〇oO8〇88 = true;

        /**
         * Reads only LinearLayout attributes, not the library's own, so the three fields keep
         * their defaults.
         */
        public Oo0(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public Oo0(int width, int height) {
            super(width, height);
        }
    }
}
