package app.core.util

/** An item a [TrickItemDelegate] binds; the delegate reads none of its members. */
class TrickItem
