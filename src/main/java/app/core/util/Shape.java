/*
 * Records an outline as a start point plus an ordered list of line and arc segments, and tracks
 * where the last segment ends. lineTo and arcTo each append a segment and move the current point,
 * while moveTo resets the start and discards every segment. appendTo replays the segments into an
 * android Path under a matrix, so the shape can be drawn in another coordinate space.
 */
package app.core.util;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.google.android.material.internal.Experimental;

import java.util.ArrayList;
import java.util.List;

@Experimental("The shapes API is currently experimental and subject to change")
public class Shape {
    public float currentX;
    public float currentY;
    /**
     * Segments are drawn in the order they were added. appendTo adds no move, so the first segment
     * starts from the path's own current point.
     */
    public final List<Segment> segments = new ArrayList<>();
    public float startX;
    public float startY;

    public abstract static class Segment {
        /**
         * Each segment has its own scratch matrix, which is refilled with the inverse on every
         * draw instead of being allocated each time.
         */
        public final Matrix inverse = new Matrix();

        public abstract void drawTo(Matrix matrix, Path path);
    }

    public static class ArcSegment extends Segment {
        /**
         * This rectangle is shared by all arc segments and set again on each draw, so its contents
         * only matter during a single drawTo call.
         */
        public static final RectF tempRect = new RectF();
        public float bottom;
        public float left;
        public float right;
        public float startAngle;
        public float sweepAngle;
        public float top;

        public ArcSegment(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        @Override
        public void drawTo(Matrix matrix, Path path) {
            // The path is mapped back into the shape's own coordinates, the segment is added with
            // its raw values, and then the whole path is mapped forward again. Earlier path
            // content ends where it was, and the new piece gets the matrix applied.
            Matrix inverse = this.inverse;
            matrix.invert(inverse);
            path.transform(inverse);
            RectF rectF = tempRect;
            rectF.set(this.left, this.top, this.right, this.bottom);
            // With forceMoveTo false, the path draws a straight line from its current point to the
            // start of the arc.
            path.arcTo(rectF, this.startAngle, this.sweepAngle, false);
            path.transform(matrix);
        }
    }

    public static class LineSegment extends Segment {
        public static float setX(LineSegment lineSegment, float f) {
            lineSegment.x = f;
            return f;
        }

        public static float setY(LineSegment lineSegment, float f) {
            lineSegment.y = f;
            return f;
        }
        public float x;
        public float y;

        @Override
        public void drawTo(Matrix matrix, Path path) {
            Matrix inverse = this.inverse;
            matrix.invert(inverse);
            path.transform(inverse);
            path.lineTo(this.x, this.y);
            path.transform(matrix);
        }
    }

    public Shape() {
        moveTo(0.0f, 0.0f);
    }

    public void arcTo(float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
        ArcSegment arcSegment = new ArcSegment(left, top, right, bottom);
        arcSegment.startAngle = startAngle;
        arcSegment.sweepAngle = sweepAngle;
        this.segments.add(arcSegment);
        // End point of the arc on the ellipse bounded by the rectangle.
        double d = startAngle + sweepAngle;
        float cos = (float) Math.cos(Math.toRadians(d));
        float sin = (float) Math.sin(Math.toRadians(d));
        this.currentX = (left + right) * 0.5f + ((right - left) / 2.0f * cos);
        this.currentY = (top + bottom) * 0.5f + ((bottom - top) / 2.0f * sin);
    }

    public void lineTo(float x, float y) {
        LineSegment lineSegment = new LineSegment();
        LineSegment.setX(lineSegment, x);
        LineSegment.setY(lineSegment, y);
        this.segments.add(lineSegment);
        this.currentX = x;
        this.currentY = y;
    }

    public void appendTo(Matrix matrix, Path path) {
        int size = this.segments.size();
        for (int i = 0; i < size; i++) {
            this.segments.get(i).drawTo(matrix, path);
        }
    }

    public void moveTo(float x, float y) {
        this.startX = x;
        this.startY = y;
        this.currentX = x;
        this.currentY = y;
        this.segments.clear();
    }
}
