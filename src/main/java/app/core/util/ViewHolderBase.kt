/*
 * Open subclass of ContentBaseView that adds no members of its own.
 */
package app.core.util

open class ViewHolderBase : ContentBaseView()
