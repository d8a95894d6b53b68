/*
 * Callback interface that receives two non-null strings in a single onResult call.
 */
package app.core.util

interface StringPairCallback {
    fun onResult(first: String, second: String)
}
