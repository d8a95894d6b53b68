/*
 * Page-change callback extending the banner library's OnPageChangeListener, redeclaring its
 * scroll, selection and scroll-state methods with pixel offsets marked @Px.
 */
package app.core.util;

import androidx.annotation.Px;

import com.youth.banner.listener.OnPageChangeListener;

public interface PageChangeListener extends OnPageChangeListener {
    void onPageScrolled(int position, float positionOffset, @Px int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
