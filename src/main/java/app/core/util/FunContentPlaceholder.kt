package app.core.util

/**
 * 占位
 */
open class FunContentPlaceholder
