/*
 * Serializable two-value holder whose toString wraps both values in parentheses.
 */
package app.core.util

import java.io.Serializable

data class Pair2<out A, out B>(
    val first: A,
    val second: B
) : Serializable {
    override fun toString(): String = "($first${StringDecoder.decode("Yyc=")}$second)"
}
