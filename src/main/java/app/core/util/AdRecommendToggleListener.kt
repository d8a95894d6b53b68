/*
 * Saves the ad recommendation toggle's new state to UserProfile and accepts every change.
 */
package app.core.util

import com.dl.du.dd.zhu.trick.main.ui.view.ToggleButton

object AdRecommendToggleListener : ToggleButton.OnStateChangedListener {
    /**
     * Returns true for any state, unlike the keyboard toggle in MeFragment, which can return
     * false.
     */
    override fun onStateChanged(toggleState: Boolean): Boolean {
        UserProfile.getInstance().saveBoolean(toggleState)
        return true
    }
}
