/*
 * Single-method interface that maps three nullable values to a nullable result.
 */
package app.core.util

interface TripleFunction {
    fun apply(t1: Any?, t2: Any?, t3: Any?): Any?
}
