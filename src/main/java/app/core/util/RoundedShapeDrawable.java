/*
 * Draws a shape whose outline comes from a ShapeSet. Four corners are indexed 0 top-left, 1
 * top-right, 2 bottom-right and 3 bottom-left, and each is joined to the next by an edge
 * treatment. buildPath first computes, per index, the corner's local Shape, a matrix placing it at
 * its corner, and a matrix for the edge leaving it. A second pass then appends corners and edges
 * in order and closes the path. draw reuses one Paint and Path, applying alpha, stroke, shadow and
 * filter, then restores the paint's alpha. Setters store a value and invalidate, so the next draw
 * uses it.
 */
package app.core.util;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.TintAwareDrawable;

import com.google.android.material.internal.Experimental;

/**
 * Drawable whose outline is built from four corner shapes and four edge shapes.
 */
@Experimental("The shapes API is currently experimental and subject to change")
public class RoundedShapeDrawable extends Drawable implements TintAwareDrawable {
    @Nullable
    public ShapeSet shapeAppearance = null;

    public final Paint strokePaint;

    /**
     * Per corner index, a matrix mapping that corner's local Shape into drawable space; rebuilt on
     * every buildPath.
     */
    public final Matrix[] cornerTransforms;
    /**
     * Per index, translates to where that corner's shape ends and rotates along the edge toward
     * the next corner.
     */
    public final Matrix[] edgeTransforms;
    /**
     * Corner outlines in local coordinates, refilled by each corner treatment's applyShape.
     */
    public final Shape[] cornerPaths;
    public final Matrix tempMatrix;
    public final Path path;

    /**
     * Shared scratch point; getCornerAngle and getEdgeAngle both overwrite it.
     */
    public final PointF tempPoint;
    /**
     * One Shape reused for every edge; appendEdgePath moves it to the local origin before the edge
     * treatment adds its line.
     */
    public final Shape edgePath;

    /**
     * Scratch regions used by getTransparentRegion, so that call allocates nothing.
     */
    public final Region transparentRegion;
    public final Region opaqueRegion;
    @Nullable
    public PorterDuffColorFilter colorFilter;
    /**
     * Set through setColorFilter; when non-null it replaces the tint filter in draw.
     */
    public ColorFilter customColorFilter;

    /**
     * Passed to every corner and edge treatment; starts at 1.0.
     */
    public float interpolation;
    public boolean shadowEnabled = false;
    public int shadowColor = Color.BLACK;
    /**
     * Vertical shadow offset in pixels; no shadow is drawn unless this is above 0 and
     * shadowEnabled is true.
     */
    public int shadowOffset = 5;
    public int shadowRadius = 10;

    public int alpha = 255;
    /**
     * Uniform scale applied about the center after the path is built; at 1.0 the transform is
     * skipped.
     */
    public float scale = 1.0f;
    /**
     * When true, updateTintFilter also copies the tint color into shadowColor.
     */
    public boolean tintForShadow = false;
    public float strokeWidth = 0.0f;
    public Paint.Style paintStyle = Paint.Style.FILL_AND_STROKE;

    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public ColorStateList tintList = null;
    /**
     * Two-float scratch buffers for Matrix.mapPoints, reused to avoid allocation during path
     * building.
     */
    public final float[] pointsBuffer = new float[2];
    public final float[] pointsBuffer2 = new float[2];

    public RoundedShapeDrawable(@Nullable ShapeSet shapeAppearance) {
        cornerTransforms = new Matrix[4];
        edgeTransforms = new Matrix[4];

        cornerPaths = new Shape[4];
        tempMatrix = new Matrix();
        path = new Path();
        tempPoint = new PointF();
        edgePath = new Shape();
        transparentRegion = new Region();
        opaqueRegion = new Region();

        interpolation = 1.0f;
        strokePaint = new Paint();

        this.shapeAppearance = shapeAppearance;

        for (int i = 0; i < 4; i++) {
            cornerTransforms[i] = new Matrix();
            edgeTransforms[i] = new Matrix();
            cornerPaths[i] = new Shape();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // A custom filter set through setColorFilter wins over the tint filter.
        strokePaint.setColorFilter(customColorFilter != null ? customColorFilter : colorFilter);
        int previousAlpha = strokePaint.getAlpha();

        // Combines the paint's own alpha with the drawable alpha, e.g. 200 with 128 gives 100.
        strokePaint.setAlpha(multiplyAlpha(previousAlpha, alpha));
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(paintStyle);

        if (shadowOffset > 0 && shadowEnabled) {
            strokePaint.setShadowLayer(shadowRadius, 0, shadowOffset, shadowColor);
        } else {
            strokePaint.clearShadowLayer();
        }

        // With no ShapeSet, the whole canvas rectangle is filled instead.
        if (shapeAppearance != null) {
            buildShapePath(canvas.getWidth(), canvas.getHeight(), path);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), strokePaint);
        }

        // Restoring the paint's alpha keeps repeated draws from compounding the drawable alpha.
        strokePaint.setAlpha(previousAlpha);
    }

    @Override
    public int getOpacity() {
        // Reports translucent regardless of alpha or shape, since the corners may leave parts of
        // the bounds uncovered.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    public void setInterpolation(float interpolation) {
        this.interpolation = interpolation;
        invalidateSelf();
    }

    public float getInterpolation() {
        return interpolation;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        customColorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public void setTint(@ColorInt int tintColor) {
        setTintList(ColorStateList.valueOf(tintColor));
    }

    @Override
    public void setTintList(@Nullable ColorStateList tintList) {
        this.tintList = tintList;
        updateTintFilter();
        invalidateSelf();
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        this.tintMode = tintMode;
        updateTintFilter();
        invalidateSelf();
    }

    @Override
    public Region getTransparentRegion() {
        Rect bounds = getBounds();
        // Starts from the full bounds, sets opaqueRegion to the shape clipped to them, and
        // subtracts it, leaving the bounds minus the shape.
        transparentRegion.set(bounds);
        buildShapePath(bounds.width(), bounds.height(), path);
        opaqueRegion.setPath(path, transparentRegion);
        transparentRegion.op(opaqueRegion, Region.Op.DIFFERENCE);
        return transparentRegion;
    }

    /**
     * The two loops cannot be merged: edge i reads corner i+1's shape and matrix, so every corner
     * must be computed before any edge is appended. Without a ShapeSet, the path is left empty.
     */
    public void buildPath(int width, int height, Path path) {
        path.rewind();
        if (shapeAppearance == null) {
            return;
        }

        for (int index = 0; index < 4; index++) {
            updateCornerPath(index, width, height);
            updateEdgeMatrix(index, width, height);
        }

        for (int index = 0; index < 4; index++) {
            appendCornerPath(index, path);
            appendEdgePath(index, path);
        }

        path.close();
    }

    public final void buildShapePath(int width, int height, Path path) {
        buildPath(width, height, path);
        if (scale == 1.0f) {
            return;
        }

        tempMatrix.reset();
        // Pivots at the center using integer halves, e.g. width 101 gives pivot x 50.
        tempMatrix.setScale(scale, scale, width / 2, height / 2);
        path.transform(tempMatrix);
    }

    public final void appendCornerPath(int index, Path path) {
        pointsBuffer[0] = cornerPaths[index].startX;
        pointsBuffer[1] = cornerPaths[index].startY;
        cornerTransforms[index].mapPoints(pointsBuffer);
        // Corner 0 starts the subpath; later corners connect with a line from where the previous
        // edge ended.
        if (index == 0) {
            path.moveTo(pointsBuffer[0], pointsBuffer[1]);
        } else {
            path.lineTo(pointsBuffer[0], pointsBuffer[1]);
        }
        cornerPaths[index].appendTo(cornerTransforms[index], path);
    }

    public final void appendEdgePath(int index, Path path) {
        // Index 3 wraps to corner 0, which closes the loop.
        int toIndex = (index + 1) % 4;

        pointsBuffer[0] = cornerPaths[index].currentX;
        pointsBuffer[1] = cornerPaths[index].currentY;

        cornerTransforms[index].mapPoints(pointsBuffer);

        pointsBuffer2[0] = cornerPaths[toIndex].startX;
        pointsBuffer2[1] = cornerPaths[toIndex].startY;

        cornerTransforms[toIndex].mapPoints(pointsBuffer2);

        // Edge length is the distance from the end of this corner to the start of the next. For
        // example, on a 100 by 50 box with corners that stay at their local origin, edge 0 runs
        // from (0,0) to (100,0), giving 100.
        float width = (float) Math.hypot(pointsBuffer[0] - pointsBuffer2[0], pointsBuffer[1] - pointsBuffer2[1]);

        edgePath.moveTo(0, 0);
        // The treatment draws along the local x axis; edgeTransforms then places and rotates that
        // line.
        getEdgeTreatment(index).addLine(width, interpolation, edgePath);
        edgePath.appendTo(edgeTransforms[index], path);
    }

    public final void updateEdgeMatrix(int index, int width, int height) {
        pointsBuffer[0] = cornerPaths[index].currentX;
        pointsBuffer[1] = cornerPaths[index].currentY;

        cornerTransforms[index].mapPoints(pointsBuffer);

        float rotation = getEdgeAngle(index, width, height);
        edgeTransforms[index].reset();
        edgeTransforms[index].setTranslate(pointsBuffer[0], pointsBuffer[1]);
        // Rotation points along the edge, e.g. edge 1 from (w,0) to (w,h) gives atan2(h,0), which
        // is 90 degrees.
        edgeTransforms[index].preRotate((float) Math.toDegrees(rotation));
    }

    public final void updateCornerPath(int index, int width, int height) {
        getCornerPosition(index, width, height, tempPoint);

        float angle = getCornerAngle(index, width, height);

        ShapeDelegate corner = getCornerTreatment(index);

        corner.applyShape(
                angle,
                interpolation,
                cornerPaths[index]
        );

        // Turns the corner to follow the previous edge plus a quarter turn. For corner 0 the
        // previous edge runs from (0,h) to (0,0), giving minus 90 degrees, so the sum is 0 and the
        // corner is unrotated.
        float rotation = getEdgeAngle((index - 1 + 4) % 4, width, height) + (float) (Math.PI / 2);
        cornerTransforms[index].reset();
        // tempPoint again holds this corner's position here, because getCornerAngle and
        // getEdgeAngle(index-1) both end by writing this corner into it.
        cornerTransforms[index].setTranslate(tempPoint.x, tempPoint.y);
        cornerTransforms[index].preRotate((float) Math.toDegrees(rotation));
    }

    public final void getCornerPosition(int index, int width, int height, PointF point) {
        switch (index) {
            case 1:
                point.set(width, 0);
                break;
            case 2:
                point.set(width, height);
                break;
            case 3:
                point.set(0, height);
                break;
            // Index 0 and any out-of-range index map to the top-left origin.
            default:
                point.set(0, 0);
        }
    }

    public final float getCornerAngle(int index, int width, int height) {
        getCornerPosition((index - 1 + 4) % 4, width, height, tempPoint);
        float previousX = tempPoint.x;
        float previousY = tempPoint.y;

        getCornerPosition((index + 1) % 4, width, height, tempPoint);
        float nextX = tempPoint.x;
        float nextY = tempPoint.y;

        getCornerPosition(index, width, height, tempPoint);

        float cornerX = tempPoint.x;
        float cornerY = tempPoint.y;


        // Angle at the corner between its neighbors, wrapped into 0..2π. For corner 0 on a w by h
        // box, atan2(h,0) minus atan2(0,w) gives π/2.
        float angle = (float) Math.atan2(previousY - cornerY, previousX - cornerX) - (float) Math.atan2(nextY - cornerY, nextX - cornerX);
        if (angle < 0) {
            angle += 2 * Math.PI;
        }

        return angle;
    }

    public final float getEdgeAngle(int index, int width, int height) {
        int nextIndex = (index + 1) % 4;

        getCornerPosition(index, width, height, tempPoint);
        float cornerX = tempPoint.x;
        float cornerY = tempPoint.y;

        getCornerPosition(nextIndex, width, height, tempPoint);
        float nextX = tempPoint.x;
        float nextY = tempPoint.y;

        return (float) Math.atan2(nextY - cornerY, nextX - cornerX);
    }

    /**
     * Dereferences shapeAppearance without a check; it is called only from buildPath after the
     * null return.
     */
    public final ShapeDelegate getCornerTreatment(int index) {
        switch (index) {
            case 1:
                return shapeAppearance.getTopRightCorner();
            case 2:
                return shapeAppearance.getBottomRightCorner();
            case 3:
                return shapeAppearance.getBottomLeftCorner();
            default:
                return shapeAppearance.getTopLeftCorner();
        }
    }

    public final ShapeAnimator getEdgeTreatment(int index) {
        switch (index) {
            case 1:
                return shapeAppearance.getRightEdge();
            case 2:
                return shapeAppearance.getBottomEdge();
            case 3:
                return shapeAppearance.getLeftEdge();
            default:
                return shapeAppearance.getTopEdge();
        }
    }

    public void setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
        invalidateSelf();
    }

    public void setPaintStyle(Paint.Style paintStyle) {
        this.paintStyle = paintStyle;
        invalidateSelf();
    }

    public final void updateTintFilter() {
        // A missing list or mode removes the tint filter entirely.
        if (tintList == null || tintMode == null) {
            colorFilter = null;
            return;
        }

        // Picks the color for the current drawable state, defaulting to transparent.
        int color = tintList.getColorForState(getState(), Color.TRANSPARENT);
        colorFilter = new PorterDuffColorFilter(color, tintMode);

        if (tintForShadow) {
            shadowColor = color;
        }
    }

    // Scales alpha1 by alpha2, both in the 0..255 range.
    public static int multiplyAlpha(int alpha1, int alpha2) {
        // Adding alpha2 shifted right by 7 turns 255 into 256, so full alpha leaves alpha1
        // unchanged, e.g. 200 with 255 gives 200 and 200 with 128 gives 200*129>>>8 = 100.
        return alpha1 * (alpha2 + (alpha2 >>> 7)) >>> 8;
    }

    public ColorStateList getTintList() {
        return tintList;
    }
}
