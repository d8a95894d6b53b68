package app.core.util;

import android.graphics.PointF;

/**
 * 它的作用是：
 * 将 X 和 Y 两个 FloatKeyframes 组合为一个 PointF 类型的动画，
 * 并返回一个 SplitPointAnimation 对象。
 */
public class PointFAnimatableProvider implements CacheProvider<PointF, PointF> {
    public final FloatKeyframes xAnimatable;
    public final FloatKeyframes yAnimatable;

    //组合构造函数

    public PointFAnimatableProvider(FloatKeyframes xAnimatable, FloatKeyframes yAnimatable) {
        this.xAnimatable = xAnimatable;
        this.yAnimatable = yAnimatable;
    }

    //返回一个由 X、Y 两部分组成的 SplitPointAnimation 对象，类型为 BaseKeyframeAnimation<PointF, PointF>

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        return new SplitPointAnimation(xAnimatable.createAnimation(), yAnimatable.createAnimation());
    }
}
