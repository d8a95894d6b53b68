/*
 * Draws a stroke around a MaterialCardView and keeps its content clear of it. The stroke is a
 * GradientDrawable with the card's corner radius, set as the card's foreground each time the color
 * or width changes. The stroke width is also added to every side of the content padding.
 * loadAttributes sets the starting values from the layout, and setStrokeWidth takes the old width
 * back out of the padding before it adds the new one.
 */
package app.core.util;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.RestrictTo;

import com.google.android.material.R;
import com.google.android.material.card.MaterialCardView;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CardStrokeHelper {
    /**
     * Width in pixels, and also the amount currently added to each padding side, which
     * setStrokeWidth subtracts before replacing it.
     */
    public int strokeWidth;
    /**
     * -1 means no color, and then createStrokeDrawable adds no stroke.
     */
    public int strokeColor;

    public final MaterialCardView cardView;

    public CardStrokeHelper(MaterialCardView cardView) {
        this.cardView = cardView;
    }

    /**
     * Each call adds strokeWidth again, so it runs only after the old width has been subtracted or
     * once after loading attributes.
     */
    public final void updateContentPadding() {
        int left = cardView.getContentPaddingLeft() + strokeWidth;
        int top = cardView.getContentPaddingTop() + strokeWidth;
        int right = cardView.getContentPaddingRight() + strokeWidth;
        int bottom = cardView.getContentPaddingBottom() + strokeWidth;
        cardView.setContentPadding(left, top, right, bottom);
    }

    public void setStrokeColor(@ColorInt int strokeColor) {
        this.strokeColor = strokeColor;
        updateForeground();
    }

    public void setStrokeWidth(@Dimension int strokeWidth) {
        // Worked case: padding 10 with old width 2 drops to 8, and a new width of 4 then brings it
        // to 12.
        cardView.setContentPadding(cardView.getContentPaddingLeft() - this.strokeWidth, cardView.getContentPaddingTop() - this.strokeWidth,
                cardView.getContentPaddingRight() - this.strokeWidth, cardView.getContentPaddingBottom() - this.strokeWidth);
        this.strokeWidth = strokeWidth;
        updateForeground();
        updateContentPadding();
    }

    @ColorInt
    public int getStrokeColor() {
        return strokeColor;
    }

    public final Drawable createStrokeDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        // The corners follow the card radius so the stroke traces the card's rounded outline.
        drawable.setCornerRadius(cardView.getRadius());
        if (strokeColor != -1) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    @Dimension
    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void loadAttributes(TypedArray attributes) {
        // If an attribute is absent, the color falls back to -1 (no stroke) and the width to 0.
        strokeColor = attributes.getColor(R.styleable.MaterialCardView_strokeColor, -1);
        strokeWidth = attributes.getDimensionPixelSize(R.styleable.MaterialCardView_strokeWidth, 0);
        updateForeground();
        updateContentPadding();
    }

    public void updateForeground() {
        cardView.setForeground(createStrokeDrawable());
    }
}
