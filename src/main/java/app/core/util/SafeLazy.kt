/*
 * Wraps a ValueProvider as a Kotlin Lazy that runs the provider on the first read of value and
 * caches the result for every later read.
 */
package app.core.util

import java.io.Serializable

// Computes the value on first access and then drops the initializer.
class SafeLazy<T>(initializer: ValueProvider<out T>) : Lazy<T>,
    Serializable {
    @JvmField
    var initializer: ValueProvider<out T>? = initializer
    @JvmField
    var storedValue: Any? = null

    init {
        // MarkerSingletonB means the value has not been computed yet, and both value and
        // isInitialized test for it by identity.
        this.storedValue = MarkerSingletonB
    }

    override val value: T get() {
        if (storedValue === MarkerSingletonB) {
            storedValue = initializer!!.provide()
            initializer = null
        }
        return storedValue as T
    }

    override fun isInitialized(): Boolean {
        return storedValue !== MarkerSingletonB
    }

    override fun toString(): String {
        // Before the first read, toString returns a decoded placeholder instead of computing the
        // value.
        return if (isInitialized()) value.toString() else StringDecoder.decode("")
    }
    
}
