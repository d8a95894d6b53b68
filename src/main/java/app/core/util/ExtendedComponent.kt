/*
 * An open subclass of BaseComponent with no members of its own, so it behaves as its parent does.
 */
package app.core.util

open class ExtendedComponent : BaseComponent()
