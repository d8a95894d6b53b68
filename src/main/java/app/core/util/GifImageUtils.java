package app.core.util;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.RawRes;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import pl.droidsonroids.gif.R;

public final class GifImageUtils {
    public static final List<String> supportedResourceTypes;

    static {
        StringLookup.decode("");
        supportedResourceTypes = Arrays.asList(
                StringLookup.decode(""),
                StringLookup.decode(""),
                StringLookup.decode("")
        );
    }

    /**
     * Sets loop count of the drawable if it is GIF. Null is ignored.
     *
     * @param loopCount loop count
     * @param drawable  drawable which loop count will be changed
     */
    public static void setGifLoopCount(int loopCount, Drawable drawable) {
        if (drawable instanceof GifDrawable) {
            ((GifDrawable)drawable).setLoopCount(loopCount);
        }
    }

    /**
     * Loads attributes from the attribute set and applies the loop count to the drawables of the {@code view}.
     *
     * @param view         a ImageView instance
     * @param attrs        The attribute set object from where values will be taken or null.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource that supplies default values for the view. Can
     *                     be 0 to not look for defaults.
     * @param defStyleRes  A resource identifier of a style resource that supplies default values for the view, used only if defStyleAttr is 0 or can not be
     *                     found in the theme. Can be 0 to not look for defaults.
     * @return an instance of GifAttributes
     */
    public static ResolvedGifAttributes obtainAttributes(ImageView view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs != null && !view.isInEditMode()) {
            ResolvedGifAttributes attributes = new ResolvedGifAttributes(view, attrs, defStyleAttr, defStyleRes);
            int loopCount = attributes.loopCount;
            if (loopCount >= 0) {
                setGifLoopCount(loopCount, view.getDrawable());
                setGifLoopCount(loopCount, view.getBackground());
            }
            return attributes;
        }
        return new ResolvedGifAttributes();
    }

    /**
     * Get the density scale of the given drawable.
     *
     * @param res the Resources to which the given resource ID belongs.
     * @param id  the resource ID of the drawable.
     * @return the density scale of the given drawable.
     */
    public static float getResourceDensityScale(@NonNull Resources res, @DrawableRes @RawRes int id) {
        TypedValue value = new TypedValue();
        res.getValue(id, value, true);
        final int densityDpi;
        if (value.density == TypedValue.DENSITY_DEFAULT) {
            densityDpi = DisplayMetrics.DENSITY_DEFAULT;
        } else if (value.density != TypedValue.DENSITY_NONE) {
            densityDpi = value.density;
        } else {
            densityDpi = 0;
        }
        int targetDensity = res.getDisplayMetrics().densityDpi;
        if (densityDpi <= 0 || targetDensity <= 0) {
            return 1.0f;
        }
        return (float)targetDensity / densityDpi;
    }

    public static boolean setImageUri(ImageView view, Uri uri) {
        if (uri != null) {
            Drawable drawable;
            try {
                drawable = new GifDrawable(view.getContext().getContentResolver(), uri);

            } catch (IOException ignored) {
                return false;
            }
            view.setImageDrawable(drawable);
            return true;
        }
        return false;
    }

    public static boolean setImageOrBackgroundResource(ImageView view, boolean isSrcAttr, int id) {
        Resources res = view.getResources();
        if (res != null) {
            final Drawable drawable;
            try {
                drawable = new GifDrawable(res, id);
            } catch (IOException | Resources.NotFoundException e) {
                return false;
            }
            if (isSrcAttr) {
                view.setImageDrawable(drawable);
            } else {
                //setBackground available from API 16
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackground(drawable);
                } else {
                    view.setBackgroundDrawable(drawable);
                }
            }
            return true;
        }
        return false;
    }

    public static class ResolvedGifAttributes extends GifAttributes {
        public final int srcResId;
        public final int backgroundResId;

        public ResolvedGifAttributes(ImageView view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(view, attrs, defStyleAttr, defStyleRes);
            srcResId = resolveResourceId(view, attrs, true);
            backgroundResId = resolveResourceId(view, attrs, false);
        }

        /**
         * @return the resource ID if it has a supported type but no GifDrawable could be set from it, 0 otherwise
         */
        public static int resolveResourceId(ImageView view, AttributeSet attrs, boolean src) {
            int resId = attrs.getAttributeResourceValue(StringLookup.decode(""),
                    StringLookup.decode(src ? "" : ""), 0);
            if (resId > 0) {
                String resourceType = view.getResources().getResourceTypeName(resId);
                if (supportedResourceTypes.contains(resourceType)
                        && !setImageOrBackgroundResource(view, src, resId)) {
                    return resId;
                }
            }
            return 0;
        }

        public ResolvedGifAttributes() {
            srcResId = backgroundResId = 0;
        }
    }

    public static class GifAttributes {
        public boolean freezesAnimation = false;
        public int loopCount = -1;

        public GifAttributes(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.GifView, defStyleAttr, defStyleRes);
            freezesAnimation = a.getBoolean(R.styleable.GifView_freezesAnimation, false);
            loopCount = a.getInt(R.styleable.GifView_loopCount, -1);
            a.recycle();
        }

        public GifAttributes() {
        }
    }
}
