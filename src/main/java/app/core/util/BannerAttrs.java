/*
 * Reads the BannerViewPager styled attributes from a layout and pushes each value into the
 * CarouselItem it wraps. applyAttributes obtains the TypedArray once, and both readers pull their
 * values from it with built-in defaults. The array is recycled afterwards, so both readers must
 * run before the recycle and must never receive an array that was already recycled. Without an
 * AttributeSet nothing is read, and the item keeps its current settings.
 */
package app.core.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sdk.payment.R;

public class BannerAttrs {
   public CarouselItem indicator;

   public BannerAttrs(CarouselItem options) {
      this.indicator = options;
   }

   public void applyAttributes(@NonNull Context context, @Nullable AttributeSet attributeSet) {
      if (attributeSet != null) {
         TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.BannerViewPager);
         this.readPagerAttrs(ta);
         this.readIndicatorAttrs(ta);
         ta.recycle();
      }
   }

   public final void readPagerAttrs(TypedArray ta) {
      // Defaults apply when the layout omits an attribute: a 3000 interval, auto play and looping
      // on, zero margin, corner and reveal width, style 0 and a 500 scroll duration.
      int interval = ta.getInteger(R.styleable.BannerViewPager_bvp_interval, 3000);
      boolean autoPlaying = ta.getBoolean(R.styleable.BannerViewPager_bvp_auto_play, true);
      boolean looping = ta.getBoolean(R.styleable.BannerViewPager_bvp_can_loop, true);
      // Dimensions arrive as float pixels and are truncated toward zero, so 12.7 px becomes 12.
      int pageMargin = (int)ta.getDimension(R.styleable.BannerViewPager_bvp_page_margin, 0.0F);
      int roundCorner = (int)ta.getDimension(R.styleable.BannerViewPager_bvp_round_corner, 0.0F);
      int revealWidth = (int)ta.getDimension(R.styleable.BannerViewPager_bvp_reveal_width, 0.0F);
      int pageStyle = ta.getInt(R.styleable.BannerViewPager_bvp_page_style, 0);
      int scrollDuration = ta.getInt(R.styleable.BannerViewPager_bvp_scroll_duration, 500);
      this.indicator.setRadius(interval);
      this.indicator.setLoading(autoPlaying);
      this.indicator.setSelected(looping);
      this.indicator.setHorizontalPadding(pageMargin);
      this.indicator.setAlignment(roundCorner);
      this.indicator.setVerticalPadding(revealWidth);
      this.indicator.setPage(pageStyle);
      this.indicator.setSpacing(scrollDuration);
   }

   public final void readIndicatorAttrs(TypedArray ta) {
      // The default colours are parsed before getColor runs, so they are evaluated even when the
      // layout supplies a colour.
      int checkedColor = ta.getColor(R.styleable.BannerViewPager_bvp_indicator_checked_color, Color.parseColor(StringDecryptor.decrypt("aglyXVEAfgBy")));
      int normalColor = ta.getColor(R.styleable.BannerViewPager_bvp_indicator_normal_color, Color.parseColor(StringDecryptor.decrypt("aglyWioHDQYD")));
      // The default radius is 8 dp converted by LayoutUtils.dpToPx, then truncated to whole
      // pixels.
      int radius = (int)ta.getDimension(R.styleable.BannerViewPager_bvp_indicator_radius, LayoutUtils.dpToPx(8.0F));
      int gravity = ta.getInt(R.styleable.BannerViewPager_bvp_indicator_gravity, 0);
      int indicatorStyle = ta.getInt(R.styleable.BannerViewPager_bvp_indicator_style, 0);
      int slideMode = ta.getInt(R.styleable.BannerViewPager_bvp_indicator_slide_mode, 0);
      int visibility = ta.getInt(R.styleable.BannerViewPager_bvp_indicator_visibility, 0);
      // The normal colour is passed first and the checked colour second, the reverse of the order
      // they were read.
      this.indicator.setDrawerColors(normalColor, checkedColor);
      // The single radius sets the drawer width and height and the elevation, and, halved by
      // integer division, the alpha: a 17 px radius gives 17, 17, 17 and 8.
      this.indicator.setDrawerSize(radius, radius);
      this.indicator.setMargin(gravity);
      this.indicator.setDrawerRadius(indicatorStyle);
      this.indicator.setDrawerLevel(slideMode);
      this.indicator.setHeight(visibility);
      this.indicator.setDrawerElevation(radius);
      this.indicator.setDrawerAlpha(radius / 2);
   }
}
