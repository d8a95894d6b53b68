package app.core.util

/**
 * 占位
 */
class FunContentPlaceholder
