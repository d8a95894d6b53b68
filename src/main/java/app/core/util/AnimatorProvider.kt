/*
 * Contract for supplying the animators to run against a given view.
 */
package app.core.util

import android.animation.Animator
import android.view.View

interface AnimatorProvider {
    fun createAnimators(view: View): Array<Animator>
}
