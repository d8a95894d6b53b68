/*
 * Ties the scroll state of app bars inside a CoordinatorLayout to a callback. For such a view, the
 * given AnimationSet state is disabled, and each direct AppBarLayout child gets an offset listener
 * that reports full expansion and full collapse.
 */
package app.core.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class CoordinatorHelper {
    /**
     * 若view为CoordinatorLayout，则禁用animation的状态，并监听其中每个AppBarLayout的偏移，
     * 把是否完全展开、是否完全折叠回调给callback
     */
    public static void attachOffsetListeners(View view, AnimationSet animation, OffsetCallback callback) {
        // Any Throwable is printed and swallowed; listeners added before a failure stay attached.
        try {
            if (view instanceof CoordinatorLayout) {
                animation.getState().setEnabled(false);
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                    View child = viewGroup.getChildAt(i);
                    if (child instanceof AppBarLayout) {
                        ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                            @Override
                            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                                // The offset is 0 when the bar is fully expanded and minus the
                                // scroll range when it is collapsed. With a range of 200, an
                                // offset of -200 makes minScroll true.
                                boolean maxScroll = (offset >= 0);
                                boolean minScroll = ((appBarLayout.getTotalScrollRange() + offset) <= 0);
                                callback.setEnabled(maxScroll, minScroll);
                            }
                        });
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
