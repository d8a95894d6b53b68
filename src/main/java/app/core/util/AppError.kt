/*
 * Message-only throwable extending Error, so catch blocks for Exception skip it.
 */
package app.core.util

class AppError(s: String) : java.lang.Error(s)
