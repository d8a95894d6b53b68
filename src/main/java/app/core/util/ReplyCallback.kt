/*
 * Callback interface with one method for the confirm outcome and one for the cancel outcome.
 */
package app.core.util

interface ReplyCallback {
    fun onConfirm()

    fun onCancel()
}
