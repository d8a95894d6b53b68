package app.core.util;

/**
 * 表示变换时的状态数据。
 * 它维护一组 float 数据以及对应颜色，用于在两个状态之间进行插值计算，
 * 以生成中间过渡状态。
 */
public class PathMorphState {
    public final float[] floats;
    public final int[] colors;

    /**
     * 构造方法，初始化状态的浮点数据与颜色数据。
     *
     * @param floats 存储状态的浮点数据数组
     * @param colors 存储状态的颜色数据数组
     */
    public PathMorphState(float[] floats, int[] colors) {
        this.floats = floats;
        this.colors = colors;
    }

    /**
     * 获取颜色数据数组。
     *
     * @return 颜色数据数组
     */
    public int[] colors() {
        return colors;
    }

    /**
     * 获取状态的数据项数量。
     *
     * @return 数据项数量，等于颜色数组的长度
     */
    public int size() {
        return colors.length;
    }

    /**
     * 获取状态的浮点数据数组。
     *
     * @return 浮点数据数组
     */
    public float[] getValues() {
        return floats;
    }

    /**
     * 根据进度在两个状态之间进行插值计算。
     * <p>
     * 根据进度计算出每个数据项的插值结果，
     * 即在起始状态与目标状态之间生成中间过渡状态。
     *
     * @param start    起始状态
     * @param end      目标状态
     * @param progress 进度值
     */
    public void interpolate(PathMorphState start, PathMorphState end, float progress) {
        // 检查起始状态和目标状态的数据长度是否一致，若不一致则抛出异常
        if (start.colors.length != end.colors.length) {
            throw new IllegalArgumentException(StringLookup.decode("")
                    + start.colors.length + StringLookup.decode("") + end.colors.length
                    + StringLookup.decode(""));
        }
        // 遍历每个数据项，执行插值计算
        for (int i = 0; i < start.colors.length; i++) {
            floats[i] = GeometryUtils.lerpFloat(start.floats[i], end.floats[i], progress);
            colors[i] = IntEvaluator.evaluate(progress, start.colors[i], end.colors[i]);
        }
    }
}
