package app.core.util;

import androidx.annotation.Px;

public interface PageChangeListener {
    void onPageScrolled(int position, float positionOffset, @Px int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
