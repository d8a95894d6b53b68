/*
 * An open subclass of BaseModel with no members of its own, so it behaves as its parent does.
 */
package app.core.util

open class QuestionModel : BaseModel()
