/*
 * Parses one keyframe JSON object into a Keyframe and chooses its interpolator. A hold flag gives
 * a linear interpolator with the end value set equal to the start. Two control points give a path
 * interpolator built from the clamped points divided by scale. Any other case falls back to
 * linear. Path interpolators are shared through a class-wide SparseArrayCompat of weak references
 * keyed by a hash of the clamped points, and all access goes through the class lock.
 * parseKeyframeOrValue chooses between this full parse and reading the whole value as a static
 * keyframe.
 */
package app.core.util;

import android.graphics.PointF;
import android.util.JsonReader;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class KeyframeParser2 {

    /**
     * Bound for control point y values before they are divided by scale.
     */
    private static final float MAX_CP_VALUE = 100.0F;

    public static final Interpolator linearInterpolator = new LinearInterpolator();

    /**
     * Created lazily by getInterpolatorCache. Weak references let interpolators that no keyframe
     * still uses be collected, so an entry can be present but empty.
     */
    @Nullable
    public static SparseArrayCompat<WeakReference<Interpolator>> interpolatorCache;

    @Nullable
    public static WeakReference<Interpolator> getCachedInterpolator(int hash) {
        synchronized (KeyframeParser2.class) {
            return getInterpolatorCache().get(hash);
        }
    }

    /**
     * Stores a weak reference to an interpolator under the key computed from its control points.
     */
    public static void cacheInterpolator(int hash, WeakReference<Interpolator> interpolator) {
        // Uses the field directly, so the cache must already exist; parseKeyframe always calls
        // getCachedInterpolator, which creates it, before calling this.
        synchronized (KeyframeParser2.class) {
            interpolatorCache.put(hash, interpolator);
        }
    }

    public static <T> Keyframe<T> parseKeyframe(Composition parseContext, JsonReader reader, float scale, JsonValueAdapter<T> jsonValueAdapter) throws IOException {
        float inFrame = 0f;

        T value = null;
        T value2 = null;
        Interpolator interpolator = null;

        boolean hold = false;

        PointF cp1 = null;
        PointF cp2 = null;

        PointF pathCp1 = null;
        PointF pathCp2 = null;

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // The hash is a cheap first test, and equals confirms the name, since different
            // strings can share a hash.
            int hashCode = name.hashCode();
            if (hashCode == 116 && name.equals(StringCrypto.decodeString("Ow=="))) {
                inFrame = (float) reader.nextDouble();
            } else if (hashCode == 115 && name.equals(StringCrypto.decodeString("PA=="))) {
                value = jsonValueAdapter.parse(reader, scale);
            } else if (hashCode == 101 && name.equals(StringCrypto.decodeString("Kg=="))) {
                value2 = jsonValueAdapter.parse(reader, scale);
            } else if (hashCode == 111 && name.equals(StringCrypto.decodeString("IA=="))) {
                cp1 = JsonUtils4.parsePoint(reader, scale);
            } else if (hashCode == 105 && name.equals(StringCrypto.decodeString("Jg=="))) {
                cp2 = JsonUtils4.parsePoint(reader, scale);
            } else if (hashCode == 104 && name.equals(StringCrypto.decodeString("Jw=="))) {
                hold = reader.nextInt() == 1;
            } else if (hashCode == 3707 && name.equals(StringCrypto.decodeString("O2g="))) {
                pathCp1 = JsonUtils4.parsePoint(reader, scale);
            } else if (hashCode == 3701 && name.equals(StringCrypto.decodeString("O24="))) {
                pathCp2 = JsonUtils4.parsePoint(reader, scale);
            } else {
                // Unrecognised names have their values skipped so that the reader stays aligned on
                // the next name.
                reader.skipValue();
            }
        }
        reader.endObject();

        if (hold) {
            interpolator = linearInterpolator;
            value2 = value;
        } else if (cp1 != null && cp2 != null) {
            // X is clamped to [-scale, scale] so that after dividing by scale it lies in [-1, 1].
            // With scale 3, a parsed x of 1.5 becomes 0.5, and 4.5 clamps to 3 and becomes 1.0. Y
            // is limited to ±100 before the same division.
            cp1.x = GeometryUtils.clampFloat(cp1.x, -scale, scale);
            cp1.y = GeometryUtils.clampFloat(cp1.y, -MAX_CP_VALUE, MAX_CP_VALUE);
            cp2.x = GeometryUtils.clampFloat(cp2.x, -scale, scale);
            cp2.y = GeometryUtils.clampFloat(cp2.y, -MAX_CP_VALUE, MAX_CP_VALUE);
            int hash = DensityUtils2.computeCacheKey(cp1.x, cp1.y, cp2.x, cp2.y);
            WeakReference<Interpolator> interpolatorRef = getCachedInterpolator(hash);
            if (interpolatorRef != null) {
                interpolator = interpolatorRef.get();
            }
            // A new interpolator is built both on a cache miss and when the weak reference has
            // been cleared, and the new one replaces the stale entry under the same key.
            if (interpolatorRef == null || interpolator == null) {
                interpolator = PathInterpolatorCompat.create(cp1.x / scale, cp1.y / scale, cp2.x / scale, cp2.y / scale);
                try {
                    cacheInterpolator(hash, new WeakReference<>(interpolator));
                } catch (ArrayIndexOutOfBoundsException e) {
                    // Caching is best-effort; a failed store is ignored.
                }
            }
        } else {
            // Missing either control point gives linear interpolation, even though the other point
            // may have been read.
            interpolator = linearInterpolator;
        }

        // No end frame is set here. The path control points are attached as read, without the
        // clamping applied to the easing points.
        Keyframe<T> keyframe = new Keyframe<>(parseContext, value, value2, interpolator, inFrame, null);
        keyframe.pathCp1 = pathCp1;
        keyframe.pathCp2 = pathCp2;
        return keyframe;
    }

    /**
     * When isDimension is false, the reader's current value is parsed as a single static keyframe
     * rather than as an object with named fields.
     */
    public static <T> Keyframe<T> parseKeyframeOrValue(JsonReader reader, Composition parseContext, float scale, JsonValueAdapter<T> jsonValueAdapter, boolean isDimension) throws IOException {
        if (isDimension) {
            return parseKeyframe(parseContext, reader, scale, jsonValueAdapter);
        } else {
            return parseValueKeyframe(reader, scale, jsonValueAdapter);
        }
    }

    public static <T> Keyframe<T> parseValueKeyframe(JsonReader reader, float scale, JsonValueAdapter<T> jsonValueAdapter) throws IOException {
        return new Keyframe<>(jsonValueAdapter.parse(reader, scale));
    }

    /**
     * Not synchronized itself; the callers in this class invoke it while holding the class lock.
     */
    public static SparseArrayCompat<WeakReference<Interpolator>> getInterpolatorCache() {
        if (interpolatorCache == null) {
            interpolatorCache = new SparseArrayCompat<>();
        }
        return interpolatorCache;
    }
}
