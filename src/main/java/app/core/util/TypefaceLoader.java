/*
 * Loads typefaces from the app's assets and caches them at two levels: assetCache per family and
 * typefaceCache per family and style. getTypeface consults the styled cache first. Otherwise it
 * calls loadTypeface for the base face and applyStyle to derive the requested style, then caches
 * the result. Assets come from the context of the View passed as the callback, and the asset path
 * joins a decoded prefix, the family name and fontPathSuffix.
 */
package app.core.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class TypefaceLoader {
    public final AssetManager assets;
    public final FontKey<String> fontFamilyKey = new FontKey<>();
    public final Map<FontKey<String>, Typeface> typefaceCache = new HashMap<>();
    public final Map<String, Typeface> assetCache = new HashMap<>();
    public String fontPathSuffix = StringLookup.decode("");

    @Nullable
    public FontProvider fallbackCallback;

    public TypefaceLoader(Drawable.Callback callback, @Nullable FontProvider fallbackCallback) {
        // A callback that is not a View leaves assets null after logging a warning.
        if (!(callback instanceof View)) {
            Log.w(StringLookup.decode(""), StringLookup.decode(""));
            assets = null;
            return;
        }
        assets = ((View) callback).getContext().getAssets();
    }

    public void setFallbackCallback(@Nullable FontProvider fontProvider) {

    }

    public final Typeface loadTypeface(String fontFamily) {
        // Each family is read from assets once; later calls return the cached face.
        final Typeface cached = assetCache.get(fontFamily);
        if (cached != null) return cached;

        FontProvider provider = fallbackCallback;
        // A set delegate is called and then a NullPointerException is thrown.
        if (provider != null) {
            provider.loadTypeface(fontFamily);
            throw null;
        }
        if (provider != null) {
            provider.resolveFontPath(fontFamily);
            throw null;
        }

        Typeface typeface = Typeface.createFromAsset(assets,
                StringLookup.decode("") + fontFamily + fontPathSuffix);
        assetCache.put(fontFamily, typeface);
        return typeface;
    }

    public Typeface getTypeface(String fontFamily, String style) {
        // The single fontFamilyKey instance is updated in place for each lookup rather than a new
        // key being allocated.
        fontFamilyKey.set(fontFamily, style);
        final Typeface cached = typefaceCache.get(fontFamilyKey);
        if (cached != null) return cached;

        Typeface typeface = loadTypeface(fontFamily);
        typeface = applyStyle(typeface, style);
        typefaceCache.put(fontFamilyKey, typeface);
        return typeface;
    }

    public final Typeface applyStyle(Typeface typeface, String style) {
        int styleValue = Typeface.NORMAL;
        // Style markers are found by substring: both present give BOLD_ITALIC, and neither gives
        // NORMAL.
        boolean skew = style.contains(StringLookup.decode(""));
        boolean bold = style.contains(StringLookup.decode(""));
        if (skew && bold) {
            styleValue = Typeface.BOLD_ITALIC;
        } else if (skew) {
            styleValue = Typeface.ITALIC;
        } else if (bold) {
            styleValue = Typeface.BOLD;
        }

        // Returns the same instance when the style already matches; otherwise derives a styled
        // face from it.
        if (typeface.getStyle() == styleValue) {
            return typeface;
        }
        return Typeface.create(typeface, styleValue);
    }

}
