/*
 * Supplies a CommonTipsDialog2 listener whose left and right button callbacks both do nothing.
 */
package app.core.util

class AdRecommendCallback : CommonTipsDialog2.Listener {
    override fun onLeftClick() {}
    override fun onRightClick() {}
}
