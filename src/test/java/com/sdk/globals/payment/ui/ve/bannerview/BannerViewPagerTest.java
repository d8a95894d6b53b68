/*
 * Drives a looping BannerViewPager over three strings inside a Robolectric activity. It checks
 * that positions handed to its page listener come back as real item indexes, wrapping both forward
 * and backward, whatever raw item the inner ViewPager uses. It also checks the gravity of the
 * attached CircleIndicatorView.
 */
package com.sdk.globals.payment.ui.ve.bannerview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.util.BaseViewHolder2;
import com.sdk.globals.payment.ui.ve.bannerview.indicator.CircleIndicatorView;

/** The looping banner reports real item positions to its listeners and its indicator. */
@RunWith(RobolectricTestRunner.class)
public class BannerViewPagerTest {
    @Test
    public void loopingBannerReportsRealPositions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerViewPager<String, BaseViewHolder2<String>> banner = new BannerViewPager<>(activity);
        CircleIndicatorView indicator = new CircleIndicatorView(activity);
        List<Integer> selected = new ArrayList<>();
        banner.setCanLoop(true);
        banner.setIndicator(indicator);
        // Registered before setData, so the selection the banner makes while taking the data is
        // captured; it is the first 0 in the expected list.
        banner.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        banner.setHolderCreator(() -> new BaseViewHolder2<String>() {
            @Override
            public int getLayoutId() {
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public void onBindView(View view, String data, int position, int totalCount) {
            }
        });
        banner.setData(Arrays.asList("a", "b", "c"));

        // Raw item numbers are used relative to the start item, whose real position must be 0.
        int start = banner.viewPager.getCurrentItem();
        assertEquals(0, banner.realPosition(start));
        // With three items, start+1 reports 1, start+3 wraps to 0 and start-1 wraps back to 2.
        // Passing false skips the scroll animation, so each selection is reported at once.
        banner.viewPager.setCurrentItem(start + 1, false);
        banner.viewPager.setCurrentItem(start + 3, false);
        banner.viewPager.setCurrentItem(start - 1, false);

        assertEquals(Arrays.asList(0, 1, 0, 2), selected);
        // The test never sets gravity, so this 2 is what the banner or the indicator applies by
        // itself.
        assertEquals(2, indicator.options.getGravity());
    }
}
