/*
 * Open subclass of ContentRoot that adds no members of its own.
 */
package app.core.util

open class ContentBase : ContentRoot()
