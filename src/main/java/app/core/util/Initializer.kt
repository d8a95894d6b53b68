/*
 * A one-method factory whose initialize call produces a T. Because T is marked out, an initializer
 * of a subtype can stand in for one of its supertype.
 */
package app.core.util

interface Initializer<out T> {

    fun initialize(): T

}
