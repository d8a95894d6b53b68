/*
 * An immutable content model with a name, a type and three float keyframe sets. createContent
 * turns it into a ShapeGroupAnimation bound to the given layer.
 */
package app.core.util;

import com.airbnb.lottie.LottieDrawable;

/** A trim-path model: which part of the paths before it is drawn (start, end and offset). */
public class ShapeDefinition implements ContentModel {

    /** Whether the trim applies to all paths together or to each one. */
    public enum ResponseType {
        SHAPE, RECTANGLE;

        public static ResponseType forId(int id) {
            // Id 2 maps to RECTANGLE; every other id, unknown ones included, falls back to SHAPE.
            return id == 2 ? RECTANGLE : SHAPE;
        }
    }

    public final String name;
    public final ResponseType type;
    public final FloatKeyframes start;
    public final FloatKeyframes end;
    public final FloatKeyframes offset;

    public ShapeDefinition(String name, ResponseType type, FloatKeyframes start, FloatKeyframes end, FloatKeyframes offset) {
        this.name = name;
        this.type = type;
        this.start = start;
        this.end = end;
        this.offset = offset;
    }

    public String getName() {
        return name;
    }

    public ResponseType getType() {
        return type;
    }

    /**
     * Returns the start keyframes.
     */
    public FloatKeyframes getSize() {
        return start;
    }

    /**
     * Returns the end keyframes.
     */
    public FloatKeyframes getPosition() {
        return end;
    }

    /**
     * Returns the offset keyframes.
     */
    public FloatKeyframes getRadius() {
        return offset;
    }

    @Override
    public TreeNode createContent(LottieDrawable drawable, BaseLayer layer) {
        return new ShapeGroupAnimation(layer, this);
    }
}
