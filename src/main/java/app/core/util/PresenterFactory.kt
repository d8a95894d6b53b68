/*
 * Builds a Lazy for a given PresenterType by wrapping the initializer's initialize method in the
 * matching Lazy implementation.
 */
package app.core.util

/**
 * 按模式创建对应的Lazy实现
 */
open class PresenterFactory {

    companion object {
        @JvmStatic
        fun <T> createPresenter(
            id: PresenterType,
            initializer: Initializer<out T>
        ): Lazy<T> {
            // Any PresenterType value other than these three throws ContentException.
            return when (id) {
                PresenterType.SYNCHRONIZED -> SynchronizedLazy(initializer::initialize)
                PresenterType.VALUE -> LazyValue(initializer::initialize)
                PresenterType.SAFE -> SafeLazy(initializer::initialize)
                else -> throw ContentException()
            }
        }
    }
}
