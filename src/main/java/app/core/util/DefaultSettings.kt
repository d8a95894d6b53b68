/*
 * Declares an open, empty subclass of SettingsBase that others may extend.
 */
package app.core.util

open class DefaultSettings : SettingsBase()
