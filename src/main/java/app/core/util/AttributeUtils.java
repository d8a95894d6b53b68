/*
 * Static readers over a TypedArray the caller has already obtained.
 */
package app.core.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * 从样式属性中读取资源
 */
public class AttributeUtils {

    /** 属性的颜色列表：引用的资源优先，否则取颜色值 */
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        // A referenced resource goes through AppCompatResources; a zero id or a null result falls
        // back to the array's own reading, which gives null when the attribute is unset.
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return attributes.getColorStateList(index);
    }

    /** 两个属性中先设置了的那个 */
    public static int getFirstAvailableIndex(TypedArray attributes, int a, int b) {
        // b comes back whether or not it is set, so callers still need a default.
        return attributes.hasValue(a) ? a : b;
    }
}
