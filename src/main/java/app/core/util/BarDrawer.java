/*
 * Lays out a row of bars in the rect and paint inherited from AbstractPaintView, taking the count,
 * colors, sizes and spacing from host. render picks a layout: drawBars with drawSummary draws
 * equal bars plus one moving highlight, while drawBar widens the bar at index gravity. Each shape
 * goes through onRectDrawn, which here only calls the empty onDrawOverlay, so painting happens
 * only where a subclass overrides those hooks.
 */
package app.core.util;

import android.graphics.Canvas;

public class BarDrawer extends AbstractPaintView {
    public BarDrawer(ShapeDrawer host) {
        super(host);
    }

    @Override
    public void render(Canvas canvas) {
        // The value of getBackgroundColor is used as the bar count; a count of 0 or 1 draws
        // nothing.
        int count = this.host.getBackgroundColor();
        if (count > 1) {
            if (isSquare() && this.host.getVisibility() != 0) {
                drawBars(canvas, count);
                drawSummary(canvas);
                return;
            }
            for (int i = 0; i < count; i++) {
                drawBar(canvas, i);
            }
        }
    }

    public final void drawBars(Canvas canvas, int count) {
        for (int i = 0; i < count; i++) {
            this.paint.setColor(this.host.getStrokeColor());
            float strokeWidth = (float) this.host.getStrokeWidth();
            // Slots are maxSide plus elevation wide and each bar sits at its slot's right end,
            // e.g. maxSide 20, minSide 12, elevation 4, i 2: left 40+8+8 = 56, right 68.
            float left = (((float) i) * this.maxSide) + (((float) i) * this.host.getElevation());
            float maxSide = this.maxSide;
            float minSide = this.minSide;
            left += maxSide - minSide;
            this.rect.set(left, 0.0f, minSide + left, strokeWidth);
            onRectDrawn(canvas, strokeWidth, strokeWidth);
        }
    }

    public final void drawSummary(Canvas canvas) {
        this.paint.setColor(this.host.getFillColor());
        int visibility = this.host.getVisibility();
        // Mode 2 slides a bar, mode 3 stretches one; any other mode draws nothing after the color
        // change.
        if (visibility != 2) {
            if (visibility == 3) {
                drawRange(canvas);
            }
        } else {
            drawProgress(canvas);
        }
    }

    public final void drawRange(Canvas canvas) {
        float strokeWidth = (float) this.host.getStrokeWidth();
        float cornerRadius = this.host.getCornerRadius();
        int gravity = this.host.getGravity();
        float width = this.host.getElevation() + this.host.getWidth();
        float calculateItemCenter = LayoutUtils.calculateItemCenter(this.host, this.maxSide, gravity);
        // cornerRadius acts as a fraction: up to 0.5 the right edge grows, past it the right edge
        // stays capped and the left edge follows. With host width 10, elevation 2 and center c: r
        // 0.25 spans c-5 to c+11, r 0.75 spans c+1 to c+17.
        float max = Math.max(((cornerRadius - 0.5f) * width) * 2.0f, 0.0f);
        float min = calculateItemCenter + Math.min(cornerRadius * width * 2.0f, width);
        this.rect.set((calculateItemCenter + max) - (((float) this.host.getWidth()) / 2.0f), 0.0f, min + (((float) this.host.getWidth()) / 2.0f), strokeWidth);
        onRectDrawn(canvas, strokeWidth, strokeWidth);
    }

    public final void drawProgress(Canvas canvas) {
        int gravity = this.host.getGravity();
        float elevation = this.host.getElevation();
        float strokeWidth = (float) this.host.getStrokeWidth();
        // The bar sits cornerRadius of a slot past slot gravity, e.g. maxSide 20, elevation 4,
        // gravity 1, r 0.5: left 20+4+12 = 36, right 56.
        float left = (((float) gravity) * this.maxSide) + (((float) gravity) * elevation) + ((this.maxSide + elevation) * this.host.getCornerRadius());
        this.rect.set(left, 0.0f, this.maxSide + left, strokeWidth);
        onRectDrawn(canvas, strokeWidth, strokeWidth);
    }

    public final void drawBar(Canvas canvas, int i) {
        int strokeColor = this.host.getStrokeColor();
        float elevation = this.host.getElevation();
        float strokeWidth = (float) this.host.getStrokeWidth();
        int gravity = this.host.getGravity();
        // Only the bar at gravity gets the fill color and maxSide width; later bars shift by the
        // difference so every gap stays elevation, e.g. minSide 12, maxSide 20, elevation 4,
        // gravity 1: 0-12, 16-36, 40-52.
        if (i < gravity) {
            this.paint.setColor(strokeColor);
            float left = (((float) i) * this.minSide) + (((float) i) * elevation);
            this.rect.set(left, 0.0f, this.minSide + left, strokeWidth);
        } else if (i == gravity) {
            this.paint.setColor(this.host.getFillColor());
            float left = (((float) i) * this.minSide) + (((float) i) * elevation);
            this.rect.set(left, 0.0f, left + this.minSide + (this.maxSide - this.minSide), strokeWidth);
        } else {
            this.paint.setColor(strokeColor);
            float left = (((float) i) * this.minSide) + (((float) i) * elevation) + (this.maxSide - this.minSide);
            this.rect.set(left, 0.0f, this.minSide + left, strokeWidth);
        }
        onRectDrawn(canvas, strokeWidth, strokeWidth);
    }

    public void onRectDrawn(Canvas canvas, float rx, float ry) {
        onDrawOverlay(canvas);
    }

    public void onDrawOverlay(Canvas canvas) {
    }
}
