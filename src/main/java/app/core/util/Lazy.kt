/*
 * Exposes a T value and whether it has been initialized yet. Because T is marked out, the
 * interface is covariant.
 */
package app.core.util

interface Lazy<out T> {

    val value: T

    fun isInitialized(): Boolean
}
