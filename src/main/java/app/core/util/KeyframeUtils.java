/*
 * Changes the list in place, so it must be mutable. Keyframes starting at 0, 10 and 20 get ends 10
 * and 20, and the third is removed if it has no value. A lone keyframe is kept even without a
 * value.
 */
package app.core.util;

import java.util.List;

public final class KeyframeUtils {
    /** Ends each keyframe where the next begins; drops a last keyframe that holds no value. */
    public static void validate(List<? extends Keyframe<?>> keyframes) {
        for (int i = 0; i < keyframes.size() - 1; i++) {
            keyframes.get(i).endFrame = keyframes.get(i + 1).startFrame;
        }
        if (keyframes.size() > 1 && keyframes.get(keyframes.size() - 1).startValue == null) {
            keyframes.remove(keyframes.size() - 1);
        }
    }
}
