package app.core.util

import java.io.Serializable

internal class SynchronizedLazy<out T>(initializer: Initializer<T>, lock: Any? = null) : LazyValue<T>, Serializable {
    private var initializer: Initializer<out T>? = initializer
    @Volatile private var _value: Any? = Uninitialized
    // Falls back to this instance as the monitor when no lock is given
    private val lock = lock ?: this

    override val value: T
        get() {
            val _v1 = _value
            if (_v1 !== Uninitialized) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                val _v2 = _value
                if (_v2 !== Uninitialized) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    val typedValue = initializer!!()
                    _value = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

    fun isInitialized(): Boolean = _value !== Uninitialized

    override fun toString(): String = if (isInitialized()) value.toString() else StringDecoder.decode("")
}
