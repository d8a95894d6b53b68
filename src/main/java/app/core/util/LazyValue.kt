/*
 * Caches a value computed on first access, as a Kotlin Lazy. The getter runs the initializer and
 * publishes the result by compare-and-set, so that all readers return one published value.
 */
package app.core.util

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class LazyValue<out T>(initializer: () -> T) : Lazy<T>, Serializable {

    @Volatile
    private var initializer: (() -> T)? = initializer

    @Volatile
    private var _value: Any? = MarkerSingleton

    override fun isInitialized(): Boolean = _value !== MarkerSingleton

    override val value: T
        get() {
            val v1 = _value
            if (v1 !== MarkerSingleton) {
                return v1 as T
            }

            val initializerSnapshot = initializer
            if (initializerSnapshot != null) {
                val created: T = initializerSnapshot()
                // Several threads may reach here and each run the initializer; only the first
                // compare-and-set wins, and the losers fall through to return the winner's value.
                if (VALUE_UPDATER.compareAndSet(this, MarkerSingleton, created)) {
                    initializer = null
                    return created
                }
            }

            return _value as T
        }

    override fun toString(): String = if (isInitialized()) value.toString() else StringLookup.decode("")

    companion object {
        private val VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            LazyValue::class.java, Any::class.java, StringLookup.decode("")
        )
    }
}
