/*
 * Declares callbacks for receiving a piece of text, possibly null, and a finish signal.
 */
package app.core.util

interface KeyboardTalkCallback {
    fun onText(text: String?)
    fun onFinish()
}
