/*
 * Holds one layer's parsed data: its shapes, masks, transform, solid fill, precomposition size,
 * text, timing and matte settings, all passed to the single constructor. The fields are public and
 * final and are also exposed through getters. Lists are stored by reference as given, not copied.
 * getStartFrame is the only getter that computes anything: it divides the stored start frame by
 * the composition's length in frames.
 */
package app.core.util;

import androidx.annotation.Nullable;

import java.util.List;

/** The model of one layer of a composition, as the layer parser reads it. */
public class Layer {

    /** The layer's kind; numbers past the known ones are FALLBACK. */
    public enum Align {
        /**
         * Declaration order fixes each constant's ordinal, so reordering the constants would
         * change any mapping that indexes values() by number.
         */
        PRECOMP, SOLID, IMAGE, NULL, SHAPE, TEXT, DEFAULT, FALLBACK
    }

    /** How the layer is used as a matte of the layer before it. */
    public enum FitMode {
        DEFAULT, MATTE_A, MATTE_B, INVERT, LUMA, LUMA_INVERTED, UNKNOWN
    }

    public final List<ContentModel> shapes;
    public final Composition composition;
    public final String layerName;
    public final long layerId;
    public final Align layerType;
    public final long parentId;
    @Nullable
    public final String refId;
    public final List<TrimPathModel> masks;
    public final GradientFillModel transform;
    /**
     * getWidth and getHeight return these for every layer kind, since the getters don't check
     * layerType.
     */
    public final int solidWidth;
    public final int solidHeight;
    public final int solidColor;
    public final float timeStretch;
    /**
     * Stored in frames; getStartFrame turns it into a fraction of the composition.
     */
    public final float startFrame;
    public final int preCompWidth;
    public final int preCompHeight;
    @Nullable
    public final Animation2 text;
    /**
     * Null here means the layer has no text properties. This differs from
     * JsonParser2.parseResponse, which always returns a pair, possibly with four null parts.
     */
    @Nullable
    public final ValuePair2 textProperties;
    public final List<Keyframe<Float>> inOutKeyframes;
    public final FitMode matteType;
    @Nullable
    public final FloatKeyframes timeRemapping;

    /**
     * Every argument is stored as passed without checks, so null lists stay null.
     */
    public Layer(List<ContentModel> shapes, Composition composition, String layerName, long layerId, Align layerType,
                 long parentId, @Nullable String refId, List<TrimPathModel> masks, GradientFillModel transform,
                 int solidWidth, int solidHeight, int solidColor, float timeStretch, float startFrame,
                 int preCompWidth, int preCompHeight, @Nullable Animation2 text, @Nullable ValuePair2 textProperties,
                 List<Keyframe<Float>> inOutKeyframes, FitMode matteType, @Nullable FloatKeyframes timeRemapping) {
        this.shapes = shapes;
        this.composition = composition;
        this.layerName = layerName;
        this.layerId = layerId;
        this.layerType = layerType;
        this.parentId = parentId;
        this.refId = refId;
        this.masks = masks;
        this.transform = transform;
        this.solidWidth = solidWidth;
        this.solidHeight = solidHeight;
        this.solidColor = solidColor;
        this.timeStretch = timeStretch;
        this.startFrame = startFrame;
        this.preCompWidth = preCompWidth;
        this.preCompHeight = preCompHeight;
        this.text = text;
        this.textProperties = textProperties;
        this.inOutKeyframes = inOutKeyframes;
        this.matteType = matteType;
        this.timeRemapping = timeRemapping;
    }

    public Composition getComposition() {
        return composition;
    }

    public String getName() {
        return layerName;
    }

    public long getId() {
        return layerId;
    }

    public Align getType() {
        return layerType;
    }

    public long getParentId() {
        return parentId;
    }

    @Nullable
    public String getRefId() {
        return refId;
    }

    public List<ContentModel> getShapes() {
        return shapes;
    }

    public GradientFillModel getTransform() {
        return transform;
    }

    public int getSolidColor() {
        return solidColor;
    }

    public int getWidth() {
        return solidWidth;
    }

    public int getHeight() {
        return solidHeight;
    }

    public int getPreCompWidth() {
        return preCompWidth;
    }

    public int getPreCompHeight() {
        return preCompHeight;
    }

    public float getTimeStretch() {
        return timeStretch;
    }

    /** The frame the layer starts at, in the composition's progress. */
    public float getStartFrame() {
        // This is float division, so startFrame 30 in a 120-frame composition gives 0.25, and a
        // zero-frame composition gives Infinity or NaN instead of an exception.
        return startFrame / composition.getDurationFrames();
    }

    @Nullable
    public Animation2 getText() {
        return text;
    }

    @Nullable
    public ValuePair2 getTextProperties() {
        return textProperties;
    }

    public List<Keyframe<Float>> getInOutKeyframes() {
        return inOutKeyframes;
    }

    public FitMode getMatteType() {
        return matteType;
    }

    @Nullable
    public FloatKeyframes getTimeRemapping() {
        return timeRemapping;
    }

    /**
     * Only the prefix and the name are included: prefix "  " with name "bg" gives "  bg".
     */
    public String toIndentedString(String prefix) {
        return prefix + layerName;
    }
}
