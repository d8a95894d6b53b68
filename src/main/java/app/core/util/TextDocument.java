/*
 * An immutable value for one keyframe's text styling: every field is final and set once in the
 * constructor, so any change means building a new instance. fillColor and strokeColor are packed
 * ARGB colour ints. justification and tracking are ints that this class does not interpret. size,
 * lineHeight, baselineShift and strokeWidth are doubles stored exactly as passed.
 */
package app.core.util;

import androidx.annotation.ColorInt;

/** The text of a text layer at one keyframe, with its font, size and colors. */
public class TextDocument {
    public final String text;
    public final String fontName;
    public final double size;
    public final int justification;
    public final int tracking;
    public final double lineHeight;
    public final double baselineShift;
    @ColorInt
    public final int fillColor;
    @ColorInt
    public final int strokeColor;
    public final double strokeWidth;
    public final boolean strokeOverFill;

    public TextDocument(String text, String fontName, double size, int justification, int tracking,
                        double lineHeight, double baselineShift, @ColorInt int fillColor,
                        @ColorInt int strokeColor, double strokeWidth, boolean strokeOverFill) {
        this.text = text;
        this.fontName = fontName;
        this.size = size;
        this.justification = justification;
        this.tracking = tracking;
        this.lineHeight = lineHeight;
        this.baselineShift = baselineShift;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.strokeOverFill = strokeOverFill;
    }
}
