/*
 * An open subclass of BaseListAdapter2 with no members of its own, so it behaves as its parent
 * does.
 */
package app.core.util

open class ChatQuestionListAdapter : BaseListAdapter2()
