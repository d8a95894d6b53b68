/*
 * A Runnable, posted later by MainActivity, that asks UpdateChecker for an update with a listener
 * whose callbacks are empty, so results and cancellation are ignored.
 */
package com.dl.du.dd.zhu.trick.main.ui.activity

import app.core.util.PayResultListener
import app.core.util.UpdateChecker
import app.core.util.StringLookup

object ScrollHandler : Runnable {

    override fun run() {
        val listener = object : PayResultListener {
            override fun onResult(code: Int, msg: String?) {
            }

            override fun onCancel() {
            }
        }

        UpdateChecker.requestUpdate(StringLookup.decode(""), listener, true)
    }
}
