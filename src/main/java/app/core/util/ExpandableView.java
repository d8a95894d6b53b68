/*
 * Exposes the underlying ViewGroup and a switch that turns the layout on or off.
 */
package app.core.util;

import android.view.ViewGroup;

/**
 * 下拉刷新布局
 */
public interface ExpandableView {
    ViewGroup getLayout();

    void setEnabled(boolean enabled);
}
