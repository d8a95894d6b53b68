/*
 * Collects per-property animation values from an animator resource into a map keyed by property
 * name. fromResource inflates the resource and takes either an AnimatorSet's direct children or
 * the single animator. fromAnimators then passes each one through addAnimator, which accepts only
 * ObjectAnimator. Callers can look up values by name or get the overall length from
 * getTotalDuration.
 */
package app.core.util;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;

import androidx.annotation.AnimatorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StyleableRes;
import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.List;

public class PropertyAnimatorHolder {

    public static final String logTag = StringLookup.decode("");
    public final SimpleArrayMap<String, AnimatorValues> animatorMap = new SimpleArrayMap<>();

    public static void addAnimator(PropertyAnimatorHolder properties, Animator animator) {
        if (!(animator instanceof ObjectAnimator)) {
            throw new IllegalArgumentException(StringLookup.decode("") + animator);
        } else {
            ObjectAnimator objectAnimator = (ObjectAnimator) animator;
            // A second animator for the same property replaces the first, because the map holds
            // one entry per name.
            properties.putPropertyValues(objectAnimator.getPropertyName(), AnimatorValues.fromAnimator(objectAnimator));
        }
    }

    @Nullable
    public static PropertyAnimatorHolder fromResource(Context context, @AnimatorRes int resId) {
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, resId);
            if (animator instanceof AnimatorSet) {
                // Only the set's direct children are read; a nested AnimatorSet child is not an
                // ObjectAnimator, so addAnimator throws and the catch below turns that into a
                // logged null.
                return fromAnimators(((AnimatorSet) animator).getChildAnimations());
            } else if (animator != null) {
                List<Animator> animators = new ArrayList<>();
                animators.add(animator);
                return fromAnimators(animators);
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.w(logTag, StringLookup.decode("") + Integer.toHexString(resId), e);
            return null;
        }
    }

    @Nullable
    public static PropertyAnimatorHolder fromTypedArray(Context context, TypedArray typedArray, @StyleableRes int resId) {
        if (typedArray.hasValue(resId)) {
            int animatorResId = typedArray.getResourceId(resId, 0);
            // A missing attribute or a resource id of 0 gives null without inflating anything.
            return animatorResId != 0 ? fromResource(context, animatorResId) : null;
        } else {
            return null;
        }
    }

    public static PropertyAnimatorHolder fromAnimators(List<Animator> animators) {
        PropertyAnimatorHolder properties = new PropertyAnimatorHolder();
        int len = animators.size();

        for (int i = 0; i < len; i++) {
            addAnimator(properties, animators.get(i));
        }

        return properties;
    }

    public long getTotalDuration() {
        int size = animatorMap.size();
        long maxDuration = 0L;

        for (int i = 0; i < size; i++) {
            AnimatorValues values = animatorMap.valueAt(i);
            // The result is the latest end time, not a sum. For example, alpha with delay 100 and
            // duration 200 ends at 300, and scale with delay 0 and duration 250 ends at 250, so
            // 300 is returned; an empty map gives 0.
            maxDuration = Math.max(maxDuration, values.getStartDelay() + values.getDuration());
        }

        return maxDuration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && PropertyAnimatorHolder.class == o.getClass()) {
            PropertyAnimatorHolder that = (PropertyAnimatorHolder) o;
            return animatorMap.equals(that.animatorMap);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return animatorMap.hashCode();
    }

    @Override
    public String toString() {
        return '\n' + PropertyAnimatorHolder.class.getName() + '{' + Integer.toHexString(System.identityHashCode(this)) + StringLookup.decode("") + animatorMap + StringLookup.decode("");
    }

    public boolean hasPropertyValues(String propertyName) {
        return animatorMap.get(propertyName) != null;
    }

    public AnimatorValues getPropertyValues(String propertyName) {
        // A name mapped to null counts as absent, so a null stored through putPropertyValues makes
        // this throw.
        if (!hasPropertyValues(propertyName)) {
            throw new IllegalArgumentException();
        } else {
            return animatorMap.get(propertyName);
        }
    }

    public void putPropertyValues(String propertyName, @Nullable AnimatorValues propertyValues) {
        animatorMap.put(propertyName, propertyValues);
    }
}
