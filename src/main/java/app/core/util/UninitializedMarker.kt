/*
 * Singleton object whose only behaviour is a toString taken from StringDecoder.
 */
package app.core.util

object UninitializedMarker {
    override fun toString(): String {
        return StringDecoder.decode("")
    }
}
