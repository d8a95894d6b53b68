/*
 * An empty open class that model types can extend as a shared supertype.
 */
package app.core.util

open class BaseModel
