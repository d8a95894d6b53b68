/*
 * Text view that can paint its glyphs with a linear gradient instead of a flat color.
 * setGradientColor stores the colors, marks the shader dirty and requests a redraw. onDraw then
 * rebuilds the gradient from the current width or height and installs it on the TextPaint with a
 * white base color. With no gradient, onDraw pushes the current text color into the paint instead.
 * Each constructor captures the paint reference once through initPaint, and every draw reuses it.
 */
package com.sdk.globals.payment.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.reflect.Field;
import java.util.Arrays;

import app.core.util.StringDecryptor;

public class StrokeTextView extends androidx.appcompat.widget.AppCompatTextView {
    public LinearGradient gradient;
    public boolean gradientDirty;
    public int[] gradientColors;
    public int gradientOrientation;
    public int currentTextColor;
    public TextPaint paint;

    public StrokeTextView(Context context) {
        super(context);
        initPaint(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context, attrs);
    }

    /**
     * Orientation 0 runs the gradient from the left edge to the view width. Any other value runs
     * it top to bottom over the view height, and colors are clamped beyond both ends.
     */
    private LinearGradient getGradient() {
        if (gradientOrientation == 0) { // horizontal
            return new LinearGradient(0, 0, getWidth(), 0, gradientColors, null, Shader.TileMode.CLAMP);
        } else { // vertical
            return new LinearGradient(0, 0, 0, getHeight(), gradientColors, null, Shader.TileMode.CLAMP);
        }
    }

    /**
     * Writes the color into a TextView field looked up by reflection and ignores any failure
     * there. It then always sets the color on the paint directly, so drawing uses it either way.
     */
    private void setColor(int color) {
        try {
            Field mColor = TextView.class.getDeclaredField(StringDecryptor.decrypt(""));
            mColor.setAccessible(true);
            mColor.set(this, color);
            mColor.setAccessible(false);
        } catch (Exception ignore) {
            // ignore
        }
        paint.setColor(color);
    }

    public final void initPaint(Context context, AttributeSet attrs) {
        paint = getPaint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        currentTextColor = getCurrentTextColor();

        // The gradient is rebuilt only after the colors change, so it keeps the width or height
        // the view had when it was built.
        if (gradientDirty) {
            if (gradientColors != null) {
                gradient = getGradient();
            }
            gradientDirty = false;
        }
        if (gradient != null) {
            paint.setShader(gradient);
            // An opaque white base keeps the paint alpha at full, so the shader colors are not
            // faded.
            paint.setColor(Color.WHITE);
        } else {
            setColor(currentTextColor);
        }

        super.onDraw(canvas);
    }

    public void setStrokeWidth(int strokeWidth) {
        invalidate();
    }


    public void setGradientColor(int[] colors) {
        // Arrays.equals compares contents, so passing a new array with the same colors triggers no
        // rebuild and no redraw.
        if (!Arrays.equals(colors, gradientColors)) {
            gradientColors = colors;
            gradientDirty = true;
            invalidate();
        }
    }
}
