/*
 * Reads a text appearance style into size, color, shadow and font fields and applies them to a
 * TextPaint. The font is resolved lazily: fetchFont loads it asynchronously and reports through a
 * callback, getTypeface loads it synchronously, and applyFontToPaint chooses between the two by a
 * feature flag. Both paths fall back to ensureTypeface, which builds a typeface from the family
 * name or the typeface index, and both set fontResolved so later calls reuse the cached typeface.
 * updateDrawState applies font, state-dependent color and shadow in one call.
 */
package app.core.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;

import androidx.annotation.FontRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.StyleRes;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.R;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TextAppearance {

    public static final String LOG_TAG = StringLookup.decode("");
    public final float textSize;

    @FontRes
    public final int fontResId;

    @Nullable
    public final String fontFamily;

    @Nullable
    public final ColorStateList textColor;
    @Nullable
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;

    /**
     * Set once a font load has finished, has failed, or was skipped for a restricted context. Once
     * it is true, neither loader tries again.
     */
    public boolean fontResolved = false;

    public final int textStyle;
    public final int typefaceIndex;
    
    @Nullable
    public Typeface typeface;

    public TextAppearance(Context context, @StyleRes int id) {
        TypedArray a = context.obtainStyledAttributes(id, R.styleable.TextAppearance);
        this.textSize = a.getDimension(R.styleable.TextAppearance_android_textSize, 0);
        this.textColor =
                AttributeUtils.getColorStateList(context, a, R.styleable.TextAppearance_android_textColor);
        AttributeUtils.getColorStateList(
                context, a, R.styleable.TextAppearance_android_textColorHint);
        AttributeUtils.getColorStateList(
                context, a, R.styleable.TextAppearance_android_textColorLink);
        this.textStyle = a.getInt(R.styleable.TextAppearance_android_textStyle, Typeface.NORMAL);
        // Defaults to 1, which ensureTypeface maps to sans serif when no family name resolves.
        this.typefaceIndex = a.getInt(R.styleable.TextAppearance_android_typeface, 1);
        // The first of the two font family attributes that is present is used. Its index serves
        // both as a font resource id and as a family name.
        int fontFamilyIndex =
                AttributeUtils.getFirstAvailableIndex(
                        a, R.styleable.TextAppearance_fontFamily, R.styleable.TextAppearance_android_fontFamily);
        this.fontResId = a.getResourceId(fontFamilyIndex, 0);
        this.fontFamily = a.getString(fontFamilyIndex);
        
        a.getBoolean(R.styleable.TextAppearance_textAllCaps, false);
        this.shadowColor =
                AttributeUtils.getColorStateList(
                        context, a, R.styleable.TextAppearance_android_shadowColor);
        this.shadowDx = a.getFloat(R.styleable.TextAppearance_android_shadowDx, 0);
        this.shadowDy = a.getFloat(R.styleable.TextAppearance_android_shadowDy, 0);
        this.shadowRadius = a.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0);
        // The array must be recycled after the last read, so every field is copied out before this
        // point.
        a.recycle();
    }

    public void fetchFont(
            Context context,
            final TextPaint textPaint,
            @NonNull final ResourcesCompat.FontCallback callback) {
        if (fontResolved) {
            applyTypefaceToPaint(textPaint, typeface);
            return;
        }

        // The fallback is built first so the paint has a typeface to draw with while the
        // asynchronous load is pending.
        ensureTypeface();

        if (context.isRestricted()) {
            fontResolved = true;
            applyTypefaceToPaint(textPaint, typeface);
            return;
        }

        try {
            ResourcesCompat.getFont(
                    context,
                    fontResId,
                    new ResourcesCompat.FontCallback() {
                        @Override
                        public void onFontRetrieved(@NonNull Typeface typeface) {
                            // The cached typeface keeps the style requested by the appearance, so
                            // later calls apply it with that style.
                            TextAppearance.this.typeface = Typeface.create(typeface, textStyle);
                            applyTypefaceToPaint(textPaint, typeface);
                            fontResolved = true;
                            callback.onFontRetrieved(typeface);
                        }

                        @Override
                        public void onFontRetrievalFailed(int reason) {
                            // On failure, the fallback built from the family name or index becomes
                            // the final typeface.
                            ensureTypeface();
                            fontResolved = true;
                            callback.onFontRetrievalFailed(reason);
                        }
                    },
                    null);
        } catch (UnsupportedOperationException |
                Resources.NotFoundException ignored) {
            
        } catch (Exception e) {
            // Missing or unsupported font resources are ignored and other errors are only logged.
            // In both cases fontResolved stays false, so a later call attempts the load again.
            Log.d(LOG_TAG, StringLookup.decode("") + fontFamily, e);
        }
    }

    public void updateDrawState(
            Context context,
            TextPaint textPaint,
            ResourcesCompat.FontCallback callback) {
        applyFontToPaint(context, textPaint, callback);

        
        if (textColor != null) {
            // The color follows the paint's current drawable state, such as pressed or disabled,
            // and falls back to the list's default color for states the list does not cover.
            int textColorCurrent = textColor.getColorForState(textPaint.drawableState, textColor.getDefaultColor());
            textPaint.setColor(textColorCurrent);
        } else {
            textPaint.setColor(Color.BLACK);
        }

        
        // A missing shadow color becomes transparent, so the shadow layer is still set but draws
        // nothing.
        textPaint.setShadowLayer(
                shadowRadius,
                shadowDx,
                shadowDy,
                shadowColor != null
                        ? shadowColor.getColorForState(
                        textPaint.drawableState, shadowColor.getDefaultColor())
                        : Color.TRANSPARENT);
    }

    public final void ensureTypeface() {
        if (typeface == null) {
            // The family name is tried first; the switch below runs only when that gives no
            // typeface.
            typeface = Typeface.create(fontFamily, textStyle);
        }
        if (typeface == null) {
            // 1: sans serif, 2: serif, 3: monospace
            switch (typefaceIndex) {
                case 1:
                    typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    typeface = Typeface.SERIF;
                    break;
                case 3:
                    typeface = Typeface.MONOSPACE;
                    break;
                default:
                    typeface = Typeface.DEFAULT;
                    break;
            }
            if (typeface != null) {
                // The generic family is recreated with the appearance's style so that bold or
                // italic still applies.
                typeface = Typeface.create(typeface, textStyle);
            }
        }
    }

    @NonNull
    @VisibleForTesting
    public Typeface getTypeface(Context context) {
        if (fontResolved) {
            return typeface;
        }
        if (!context.isRestricted()) {
            try {
                // This is a blocking load, unlike the callback-based one in fetchFont.
                typeface = ResourcesCompat.getFont(context, fontResId);
                if (typeface != null) {
                    typeface = Typeface.create(typeface, textStyle);
                }
            } catch (UnsupportedOperationException |
                    Resources.NotFoundException ignored) {
                
            } catch (Exception e) {
                Log.d(LOG_TAG, StringLookup.decode("") + fontFamily, e);
            }
        }

        // Runs even after a successful load, so a failed or skipped load still leaves a fallback
        // typeface before the result is marked resolved.
        ensureTypeface();
        fontResolved = true;
        return typeface;
    }

    
    public void applyFontToPaint(
            Context context,
            TextPaint tp,
            @Nullable ResourcesCompat.FontCallback callback) {
        // When the flag is on, the font is resolved synchronously and applied at once, and the
        // callback is not used.
        if (FeatureFlags2.isEnabled()) {
            applyTypefaceToPaint(tp, getTypeface(context));
            return;
        }

        fetchFont(context, tp, callback);
        
        // While an asynchronous load is still pending, the current fallback typeface is applied so
        // text can draw in the meantime.
        if (!fontResolved) {
            applyTypefaceToPaint(tp, typeface);
        }
    }

    public void applyTypefaceToPaint(@NonNull TextPaint tp, @NonNull Typeface typeface) {
        tp.setTypeface(typeface);

        
        // Only the style bits the typeface lacks are simulated. Example: textStyle BOLD_ITALIC (3)
        // on a bold typeface (style 1) gives 3 & ~1 = 2, so fake bold stays off and the text is
        // skewed by -0.25 for italic.
        int fake = textStyle & ~typeface.getStyle();
        tp.setFakeBoldText((fake & Typeface.BOLD) != 0);
        tp.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0);
        tp.setTextSize(textSize);
    }
}
