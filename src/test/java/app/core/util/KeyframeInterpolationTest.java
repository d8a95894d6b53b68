/*
 * Builds a Composition spanning frames 0 to 10 and two Float keyframes that meet at frame 4. It
 * then checks the value the FloatKeyframes animation gives at chosen progress values, including
 * one past the end.
 */
package app.core.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** The renderer's keyframe animations: the value at a progress of the composition. */
public class KeyframeInterpolationTest {

    @Test
    public void interpolatesWithinTheKeyframeThatHoldsTheProgress() {
        Composition composition = new Composition();
        composition.init(new Rect(), 0f, 10f, 30f, Collections.emptyList(), new LongSparseArray<>(),
                Collections.emptyMap(), Collections.emptyMap(), new SparseArrayCompat<>(), Collections.emptyMap());
        // No interpolator: 0 to 100, linear, over frames 0 to 4.
        Keyframe<Float> linear = new Keyframe<>(composition, 0f, 100f, null, 0f, 4f);
        // 100 to 200 over frames 4 to 10, eased by t squared.
        Keyframe<Float> eased = new Keyframe<>(composition, 100f, 200f, t -> t * t, 4f, 10f);
        BaseKeyframeAnimation<Float, Float> animation = new FloatKeyframes(Arrays.asList(linear, eased)).createAnimation();

        animation.setProgress(0.2f);                    // frame 2: halfway through the first keyframe
        // Frame 2 of 0–4 is t = 0.5, so 0 + 0.5 × 100 = 50.
        assertEquals(50f, animation.getValue(), 0.001f);
        animation.setProgress(0.7f);                    // frame 7: halfway through the second, eased
        // Frame 7 gives t = (7 − 4) / 6 = 0.5, eased to 0.25, so 100 + 0.25 × 100 = 125.
        assertEquals(125f, animation.getValue(), 0.001f);
        animation.setProgress(2f);                      // past the end: the last value
        // Progress 2 would be frame 20, beyond the last keyframe, so the last end value holds.
        assertEquals(200f, animation.getValue(), 0.001f);
    }
}
