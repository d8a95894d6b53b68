/*
 * Starts the given animators together in an AnimatorSet and adds an empty animator lasting as long
 * as the latest end time among them, so the set's length covers every start delay.
 */
package app.core.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import androidx.annotation.RestrictTo;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AnimatorUtils {
	public static void playTogetherWithDelay(AnimatorSet target, List<Animator> animators) {
		final int animCount = animators.size();
		long duration = 0;
		for (int i=0; i<animCount; i++) {
			Animator animator = animators.get(i);
			duration = Math.max(duration, animator.getStartDelay() + animator.getDuration());
		}
		ValueAnimator totalDuration = ValueAnimator.ofInt(0, 0);
		totalDuration.setDuration(duration);
		// The caller's list is changed in place, so it must be modifiable; with delays 100 and 0
		// and durations 300 and 500, the padding animator lasts max(400, 500) = 500 ms.
		animators.add(0, totalDuration);
		target.playTogether(animators);
	}
}
