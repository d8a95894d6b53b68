/*
 * Open unchecked exception carrying no message or cause, which subclasses can extend.
 */
package app.core.util

open class ContentException : RuntimeException()
