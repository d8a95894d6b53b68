/*
 * Draws an animated text layer onto a Canvas, either as glyph shape paths taken from the
 * composition or as characters in a typeface, as the drawable chooses. The constructor registers
 * the text animation and any optional fill colour, stroke colour, stroke width and letter-spacing
 * animations with this layer. draw loads their current values into the two shared paints and sets
 * alpha from layer opacity. It then hands off to drawGlyphText or drawFontText, which walk the
 * text one character at a time, drawing it and then translating the canvas right by its advance.
 * Glyph paths are built once per glyph key and cached.
 */
package app.core.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.TextDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextLayerRenderer extends BaseLayer {

    public final Composition composition;
    public final ShapeDataKeyframeAnimation textLayer;
    public final LottieDrawable drawable;
    /**
     * One-character buffer reused for every character, so no array is allocated per draw.
     */
    public final char[] charBuffer = new char[1];
    public final RectF boundsRect = new RectF();
    /**
     * Scratch matrix rebuilt for each path in drawGlyph.
     */
    public final Matrix matrix = new Matrix();
    /**
     * Both paints are shared by the glyph and font routes; draw resets their colour, alpha and
     * stroke width on every frame.
     */
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG) {
        {
            setStyle(Style.FILL);
        }
    };
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG) {
        {
            setStyle(Paint.Style.STROKE);
        }
    };
    /**
     * Filled by getPathsFor and never cleared in this class.
     */
    public final Map<ParamKey, List<ContentGroup>> glyphCache = new HashMap<>();
    /**
     * Each of these four stays null when the layer model lacks the matching property; draw then
     * falls back to document values, or to no extra spacing for letter spacing.
     */
    @Nullable
    public BaseKeyframeAnimation<Integer, Integer> fillColorAnimation;
    @Nullable
    public BaseKeyframeAnimation<Integer, Integer> strokeColorAnimation;
    @Nullable
    public BaseKeyframeAnimation<Float, Float> strokeWidthAnimation;
    @Nullable
    public BaseKeyframeAnimation<Float, Float> letterSpacingAnimation;

    public TextLayerRenderer(LottieDrawable drawable, Layer layerModel) {
        super(drawable, layerModel);
        this.drawable = drawable;
        this.composition = layerModel.getComposition();
        this.textLayer = layerModel.getText().createAnimation();
        this.textLayer.addListener(this);
        addAnimation(this.textLayer);

        // Each optional property gets an animation only when present, and each one created is
        // registered with this layer like the text animation.
        ValuePair2 colorBlock = layerModel.getTextProperties();
        if (colorBlock != null && colorBlock.firstValue != null) {
            this.fillColorAnimation = colorBlock.firstValue.createAnimation();
            this.fillColorAnimation.addListener(this);
            addAnimation(this.fillColorAnimation);
        }
        if (colorBlock != null && colorBlock.secondValue != null) {
            this.strokeColorAnimation = colorBlock.secondValue.createAnimation();
            this.strokeColorAnimation.addListener(this);
            addAnimation(this.strokeColorAnimation);
        }

        if (colorBlock != null && colorBlock.firstCurve != null) {
            this.strokeWidthAnimation = colorBlock.firstCurve.createAnimation();
            this.strokeWidthAnimation.addListener(this);
            addAnimation(this.strokeWidthAnimation);
        }
        if (colorBlock != null && colorBlock.secondCurve != null) {
            this.letterSpacingAnimation = colorBlock.secondCurve.createAnimation();
            this.letterSpacingAnimation.addListener(this);
            addAnimation(this.letterSpacingAnimation);
        }
    }

    /**
     * Transforms each cached path of one glyph by the parent matrix, lifted by baselineShift in dp
     * and scaled by fontScale, then strokes and fills it in the order strokeOverFill picks.
     */
    public final void drawGlyph(ParamKey glyph, Matrix parentMatrix, float fontScale, TextDocument documentData, Canvas parentCanvas) {
        List<ContentGroup> contentGroups = getPathsFor(glyph);
        for (int j = 0; j < contentGroups.size(); j++) {
            Path path = contentGroups.get(j).getPath();
            path.computeBounds(boundsRect, false);
            matrix.set(parentMatrix);
            // preTranslate then preScale scales a point first and lifts it second; for example
            // fontScale 0.5, baselineShift 2 and dpScale 3 turn (100, 0) into (50, -6) before the
            // parent matrix applies.
            matrix.preTranslate(0, (float) -documentData.baselineShift * DensityUtils2.dpScale());
            matrix.preScale(fontScale, fontScale);
            path.transform(matrix);

            // With strokeOverFill the stroke is drawn last, so it sits on top of the fill.
            if (documentData.strokeOverFill) {
                drawPath(path, fillPaint, parentCanvas);
                drawPath(path, strokePaint, parentCanvas);
            } else {
                drawPath(path, strokePaint, parentCanvas);
                drawPath(path, fillPaint, parentCanvas);
            }
        }
    }


    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // Paired with restore on both exits, undoing setMatrix and the per-character translations.
        canvas.save();
        // In font mode the canvas takes the parent matrix directly; glyph mode applies it to each
        // path in drawGlyph instead.
        if (!drawable.useTextGlyphs()) {
            canvas.setMatrix(parentMatrix);
        }
        TextDocument documentData = textLayer.getValue();

        // The font is looked up by name in the map from getImageAssets; when it is absent, nothing
        // is drawn this frame.
        FontModel font = composition.getImageAssets().get(documentData.fontName);
        if (font == null) {
            // Something is wrong.
            canvas.restore();
            return;
        }

        if (fillColorAnimation != null) {
            fillPaint.setColor(fillColorAnimation.getValue());
        } else {
            fillPaint.setColor(documentData.fillColor);
        }

        if (strokeColorAnimation != null) {
            strokePaint.setColor(strokeColorAnimation.getValue());
        } else {
            strokePaint.setColor(documentData.strokeColor);
        }

        // Opacity 0 to 100 becomes paint alpha 0 to 255 with integer math; for example 50 gives 50
        // * 255 / 100 = 127.
        int alpha = transform.getOpacity().getValue() * 255 / 100;
        fillPaint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);

        // An animated width is used as is, while the document width is scaled by dpScale and the
        // parent scale; for example width 2 at dpScale 3 and scale 0.5 gives 3.
        if (strokeWidthAnimation != null) {
            strokePaint.setStrokeWidth(strokeWidthAnimation.getValue());
        } else {
            float scale = DensityUtils2.getScale(parentMatrix);
            strokePaint.setStrokeWidth((float) (documentData.strokeWidth * DensityUtils2.dpScale() * scale));
        }

        if (drawable.useTextGlyphs()) {
            drawGlyphText(documentData, parentMatrix, font, canvas);
        } else {
            drawFontText(documentData, font, parentMatrix, canvas);
        }
        canvas.restore();
    }

    /**
     * Builds one ContentGroup per ShapeGroup on a glyph's first use and returns the cached list
     * afterwards; the lookup relies on ParamKey equals and hashCode.
     */
    public final List<ContentGroup> getPathsFor(ParamKey key) {
        if (glyphCache.containsKey(key)) {
            return glyphCache.get(key);
        }

        List<ShapeGroup> shapes = key.getItems();
        int size = shapes.size();
        List<ContentGroup> pathContents = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            ShapeGroup shapeGroup = shapes.get(i);
            pathContents.add(new ContentGroup(drawable, this, shapeGroup));
        }
        glyphCache.put(key, pathContents);
        return pathContents;
    }

    public final void drawCharacter(char[] character, Paint paint, Canvas canvas) {
        // Fully transparent paints are skipped, as they would draw nothing.
        if (paint.getColor() == Color.TRANSPARENT) {
            return;
        }
        // On Android a stroke width of 0 draws a one-pixel hairline, so such strokes are skipped
        // instead.
        if (paint.getStyle() == Paint.Style.STROKE && paint.getStrokeWidth() == 0) {
            return;
        }
        // Only the first character of the array is drawn, at the current canvas origin.
        canvas.drawText(character, 0, 1, 0, 0, paint);
    }

    /**
     * Applies the same transparent and zero-width skips as drawCharacter, to a path.
     */
    public final void drawPath(Path path, Paint paint, Canvas canvas) {
        if (paint.getColor() == Color.TRANSPARENT) {
            return;
        }
        if (paint.getStyle() == Paint.Style.STROKE && paint.getStrokeWidth() == 0) {
            return;
        }
        canvas.drawPath(path, paint);
    }

    /**
     * Draws each character at the canvas origin, then shifts the canvas right by its measured
     * width plus tracking; the shifts add up until draw restores the canvas.
     */
    public final void drawFontText(TextDocument documentData, FontModel font, Matrix parentMatrix, Canvas parentCanvas) {
        float scale = DensityUtils2.getScale(parentMatrix);
        Typeface typeface = drawable.getTypeface(font.getFamily(), font.getStyle());
        // Nothing is drawn when the drawable has no typeface for the font's family and style.
        if (typeface == null) {
            return;
        }
        String text = documentData.text;
        TextDelegate textDelegate = drawable.getTextDelegate();
        // A text delegate may replace the document text before it is drawn.
        if (textDelegate != null) {
            text = textDelegate.getText(text);
        }
        fillPaint.setTypeface(typeface);
        // Text size is the document size in dp; the stroke paint then copies the typeface and size
        // so both outlines line up.
        fillPaint.setTextSize((float) (documentData.size * DensityUtils2.dpScale()));
        strokePaint.setTypeface(fillPaint.getTypeface());
        strokePaint.setTextSize(fillPaint.getTextSize());
        for (int i = 0; i < text.length(); i++) {
            char character = text.charAt(i);
            drawCharacterAsText(character, documentData, parentCanvas);
            charBuffer[0] = character;
            float textWidth = fillPaint.measureText(charBuffer, 0, 1);
            // Tracking is divided by 10, any animated spacing is added, and the sum is multiplied
            // by the parent scale; for example tracking 50 plus spacing 1 at scale 2 adds (5 + 1)
            // * 2 = 12.
            float trackingOffset = documentData.tracking / 10f;
            if (letterSpacingAnimation != null) {
                trackingOffset += letterSpacingAnimation.getValue();
            }
            parentCanvas.translate(textWidth + (trackingOffset * scale), 0);
        }
    }

    public final void drawCharacterAsText(char character, TextDocument documentData, Canvas parentCanvas) {
        charBuffer[0] = character;
        if (documentData.strokeOverFill) {
            drawCharacter(charBuffer, fillPaint, parentCanvas);
            drawCharacter(charBuffer, strokePaint, parentCanvas);
        } else {
            drawCharacter(charBuffer, strokePaint, parentCanvas);
            drawCharacter(charBuffer, fillPaint, parentCanvas);
        }
    }


    @SuppressWarnings({"unchecked", "ConstantConditions"})
    @Override
    public <T> void addValueCallback(T property, @Nullable AnimatedValue<T> callback) {
        super.addValueCallback(property, callback);
        if (property == ConstantPool.INTEGER_ONE && fillColorAnimation != null) {
            fillColorAnimation.setValueCallback((AnimatedValue<Integer>) callback);
        } else if (property == ConstantPool.INTEGER_TWO && strokeColorAnimation != null) {
            strokeColorAnimation.setValueCallback((AnimatedValue<Integer>) callback);
        } else if (property == ConstantPool.FLOAT_TWO && strokeWidthAnimation != null) {
            strokeWidthAnimation.setValueCallback((AnimatedValue<Float>) callback);
        } else if (property == ConstantPool.FLOAT_THREE && letterSpacingAnimation != null) {
            letterSpacingAnimation.setValueCallback((AnimatedValue<Float>) callback);
        }
    }

    /**
     * In glyph mode the size acts as a percentage of the glyph paths, so size 50 gives fontScale
     * 0.5; unlike drawFontText, no text delegate is applied.
     */
    public final void drawGlyphText(TextDocument documentData, Matrix parentMatrix, FontModel font, Canvas parentCanvas) {
        float fontScale = ((float) documentData.size) / 100f;
        float scale = DensityUtils2.getScale(parentMatrix);
        String text = documentData.text;
        for (int i = 0; i < text.length(); i++) {
            // Each glyph is found by a hash of the character, font family and style in the map
            // from getMarkers.
            int characterHash = ParamKey.hash(text.charAt(i), font.getFamily(), font.getStyle());
            ParamKey glyph = composition.getMarkers().get(characterHash);
            // A character with no glyph is skipped without advancing the canvas, so the next glyph
            // draws in its place.
            if (glyph == null) {
                // Something is wrong.
                continue;
            }
            drawGlyph(glyph, parentMatrix, fontScale, documentData, parentCanvas);

            // The advance is ratio times fontScale times dpScale times parent scale; for example
            // ratio 60, fontScale 0.5, dpScale 2 and scale 1 give 60 before tracking.
            float tx = (float) glyph.getRatio() * fontScale * DensityUtils2.dpScale() * scale;
            float trackingOffset = documentData.tracking / 10f;
            if (letterSpacingAnimation != null) {
                trackingOffset += letterSpacingAnimation.getValue();
            }
            tx += trackingOffset * scale;

            parentCanvas.translate(tx, 0);
        }
    }
}
