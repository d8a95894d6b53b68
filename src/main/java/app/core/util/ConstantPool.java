/*
 * Holds shared keys, each created once at class load: boxed numbers, points, a scale and a color
 * filter.
 */
package app.core.util;

import android.graphics.ColorFilter;
import android.graphics.PointF;

/** The properties a value callback can be set for, compared by identity. */
public final class ConstantPool {
    public static final Integer INTEGER_ONE = 1;
    public static final Integer INTEGER_TWO = 2;
    public static final Integer INTEGER_THREE = 3;
    public static final Integer INTEGER_FOUR = 4;
    public static final Float FLOAT_ONE = 1f;
    public static final Float FLOAT_TWO = 2f;
    public static final Float FLOAT_THREE = 3f;
    public static final Float FLOAT_TWELVE = 12f;
    /**
     * FLOAT_TWELVE_COPY holds 12.1f, so it differs from FLOAT_TWELVE by value too.
     */
    public static final Float FLOAT_TWELVE_COPY = 12.1f;
    public static final Float FLOAT_THIRTEEN = 13f;
    /**
     * All four points are (0,0) and mutable; only their references tell them apart.
     */
    public static final PointF ZERO_POINT_A = new PointF();
    public static final PointF POINT_B = new PointF();
    public static final PointF POINT_C = new PointF();
    public static final PointF POINT_D = new PointF();
    public static final ScaleXY DEFAULT_HELPER = new ScaleXY(1f, 1f);
    /**
     * A bare ColorFilter instance kept as a key.
     */
    public static final ColorFilter EMPTY_COLOR_FILTER = new ColorFilter();
}
