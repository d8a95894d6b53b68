/*
 * Holds four corner treatments and four edge treatments for a shape. Each new instance points all
 * four corners at one shared static ShapeDelegate and all four edges at one shared static
 * ShapeAnimator. Only the left edge has a setter; the other sides keep the defaults unless their
 * public fields are assigned directly.
 */
package app.core.util;

import com.google.android.material.internal.Experimental;

@Experimental("The shapes API is currently experimental and subject to change")
public class ShapeSet {
    /**
     * Shared by every ShapeSet that has not replaced its corners, so any state held inside it is
     * seen by all of them.
     */
    public static final ShapeDelegate defaultCorner = new ShapeDelegate();
    public static final ShapeAnimator defaultEdge = new ShapeAnimator();
    public ShapeDelegate topLeftCorner;
    public ShapeDelegate topRightCorner;
    public ShapeDelegate bottomLeftCorner;
    public ShapeDelegate bottomRightCorner;
    public ShapeAnimator leftEdge;
    public ShapeAnimator topEdge;
    public ShapeAnimator rightEdge;
    public ShapeAnimator bottomEdge;

    public ShapeAnimator getRightEdge() {
        return this.rightEdge;
    }

    public ShapeAnimator getLeftEdge() {
        return this.leftEdge;
    }

    public ShapeDelegate getTopLeftCorner() {
        return this.topLeftCorner;
    }

    public ShapeDelegate getBottomLeftCorner() {
        return this.bottomLeftCorner;
    }

    public ShapeDelegate getBottomRightCorner() {
        return this.bottomRightCorner;
    }

    public ShapeAnimator getBottomEdge() {
        return this.bottomEdge;
    }

    public ShapeAnimator getTopEdge() {
        return this.topEdge;
    }

    public ShapeDelegate getTopRightCorner() {
        return this.topRightCorner;
    }

    /**
     * All four corners get the same reference, so giving one corner its own treatment means
     * assigning a new object to that field, not changing the shared default.
     */
    public ShapeSet() {
        ShapeDelegate corner = defaultCorner;
        this.topLeftCorner = corner;
        this.topRightCorner = corner;
        this.bottomLeftCorner = corner;
        this.bottomRightCorner = corner;
        ShapeAnimator edge = defaultEdge;
        this.leftEdge = edge;
        this.topEdge = edge;
        this.rightEdge = edge;
        this.bottomEdge = edge;
    }

    public void setLeftEdge(ShapeAnimator edge) {
        this.leftEdge = edge;
    }
}
