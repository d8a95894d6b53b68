/*
 * Open subclass of ContentRootBase that adds no members of its own.
 */
package app.core.util

open class ContentRoot : ContentRootBase()
