package app.core.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 属性持有者
 */
public class AttrsHolder {

    public BannerOptions attrs;

    public BannerAttrs helper;

    public AttrsHolder() {
        attrs = new BannerOptions();
        helper = new BannerAttrs(attrs);
    }

    public BannerOptions getAttrs() {
        if (attrs == null) {
            attrs = new BannerOptions();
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
