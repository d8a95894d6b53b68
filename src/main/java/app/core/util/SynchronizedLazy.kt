/*
 * Lazy value computed at most once via double-checked locking: a volatile read of the marker
 * serves the fast path, and only when the marker is still present does a thread enter the lock and
 * run the initializer.
 */
package app.core.util

import java.io.Serializable

internal class SynchronizedLazy<out T>(initializer: () -> T, lock: Any? = null) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    @Volatile private var _value: Any? = UninitializedMarker
    // Falls back to this instance as the monitor when no lock is given
    private val lock = lock ?: this

    override val value: T
        get() {
            val _v1 = _value
            if (_v1 !== UninitializedMarker) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                val _v2 = _value
                // Re-check under the lock, since another thread may have stored the value while
                // this one waited.
                if (_v2 !== UninitializedMarker) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    // If the initializer throws, the marker stays and the next access retries.
                    val typedValue = initializer!!()
                    _value = typedValue
                    // Dropping the initializer frees anything it captured; later reads take the
                    // stored value.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UninitializedMarker

    override fun toString(): String = if (isInitialized()) value.toString() else StringDecoder.decode("")
}
