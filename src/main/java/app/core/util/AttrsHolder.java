/*
 * Holds one CarouselItem and a BannerAttrs built around that same item, so init hands an
 * AttributeSet to the helper, while getAttrs returns the item and first creates a new one if the
 * field was set to null.
 */
package app.core.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 属性持有者
 */
public class AttrsHolder {

    public CarouselItem attrs;

    public BannerAttrs helper;

    public AttrsHolder() {
        attrs = new CarouselItem();
        helper = new BannerAttrs(attrs);
    }

    public CarouselItem getAttrs() {
        if (attrs == null) {
            attrs = new CarouselItem();
        }
        return attrs;
    }

    /**
     * Initialize banner attributes.
     *
     * @param context Context
     * @param attrs The attribute set
     */
    public void init(Context context, AttributeSet attrs) {
        helper.applyAttributes(context, attrs);
    }
}
