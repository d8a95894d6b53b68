/*
 * Unchecked exception with an optional message; @JvmOverloads also gives Java callers a
 * no-argument constructor.
 */
package app.core.util

class AppException : RuntimeException {
    @JvmOverloads
    constructor(message: String? = null) : super(message)
}
