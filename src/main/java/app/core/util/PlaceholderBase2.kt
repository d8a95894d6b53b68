/*
 * Open subclass of SearchPresenterBase that adds no members of its own.
 */
package app.core.util

open class PlaceholderBase2 : SearchPresenterBase()
