package app.core.util

/** Empty open base of a facade chain. */
open class ArraysUtilBase
