/*
 * Serializable function base that keeps its arity and builds toString through StringResolver.
 */
package app.core.util

import java.io.Serializable

abstract class FunctionBase<out R>(override val arity: Int) : kotlin.jvm.internal.FunctionBase<R>, Serializable {
    public override fun toString(): String = StringResolver.resolve(this)
}
