/*
 * Supplies an AnimatorProvider with one linear animator that drives a float property of the given
 * view up to 1.
 */
package app.core.util

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/** 浮点属性动画提供者 */
class FloatPropertyAnimator @JvmOverloads constructor(
    private val startScale: Float = 0f  // 起始值，默认0
) : AnimatorProvider {
    override fun createAnimators(view: View): Array<Animator> {
        // The property name comes from StringDecoder at runtime, and the animation starts at
        // startScale, which defaults to 0.
        return arrayOf(ObjectAnimator.ofFloat(
            view,
            StringDecoder.decode("蜂猩铜菹吹涸幑猩屣桴锍车托持痔藏恃翁肭省独"),
            startScale,
            1f
        ).apply {
            duration = 300// 动画时长
            interpolator = LinearInterpolator()    // 使用匀速插值器
        })
    }
}
