/*
 * Turns shape keyframes into an animated Path by interpolating between the start and end
 * ShapeData2 at the given progress and converting the result.
 */
package app.core.util;

import android.graphics.Path;

import java.util.List;

/**
 * Interpolates shape keyframes into a reused {@link Path}.
 */
public class ShapePathAnimation extends BaseKeyframeAnimation<ShapeData2, Path> {
    public final ShapeData2 shapeData = new ShapeData2();
    public final Path tempPath = new Path();

    public ShapePathAnimation(List<Keyframe<ShapeData2>> keyframes) {
        super(keyframes);
    }

    /**
     * shapeData and tempPath are reused on every call, so the returned Path is the same object
     * each time and the next getValue overwrites it; copy it if it must be kept.
     */
    @Override
    public Path getValue(Keyframe<ShapeData2> keyframe, float keyframeProgress) {
        ShapeData2 startValue = keyframe.startValue;
        ShapeData2 endValue = keyframe.endValue;
        shapeData.interpolateBetween(startValue, endValue, keyframeProgress);
        GeometryUtils.toPath(shapeData, tempPath);
        return tempPath;
    }
}
