/*
 * Empty open base class that model types can extend; it holds no state.
 */
package app.core.util

open class TrickBaseModel
