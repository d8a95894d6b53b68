/*
 * Builds a Pair2 from two values through one method, which Java code can call as the static
 * PairFactory.of.
 */
package app.core.util

object PairFactory {

@JvmStatic
fun <A, B> of(first: A, second: B): Pair2<A, B> {

        return Pair2(first, second)
}
}
