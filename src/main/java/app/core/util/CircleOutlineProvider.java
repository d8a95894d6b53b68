/*
 * Sets the outline to an oval filling the provider's current bounds, which is a circle only when
 * those bounds are square.
 */
package app.core.util;

import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

/**
 * 外轮廓为圆形的绘制类，继承自 ShapeOutlineProvider。
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CircleOutlineProvider extends ShapeOutlineProvider {

    /**
     * 获取圆形外轮廓。
     * <p>此方法会将轮廓设置为与边界完全吻合的圆形。</p>
     *
     * @param outline 用于存储生成的圆形轮廓的对象。
     */
    @Override
    public void getOutline(Outline outline) {
        // 将边界信息复制到指定的矩形中
        Rect rect = bounds;
        copyBounds(rect);
        // 设置圆形的外轮廓
        outline.setOval(rect);
    }
}
