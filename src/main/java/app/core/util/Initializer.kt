package app.core.util

interface Initializer {

    fun initialize(): Any?

}
