package app.core.util

import java.io.Serializable

abstract class FunctionBase<out R>(val arity: Int) : Function<R>, Serializable {
    public override fun toString(): String = StringResolver.resolve(this)
}
