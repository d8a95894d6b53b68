/*
 * An interface that extends BaseView and declares nothing more, so implementers need only
 * BaseView's members.
 */
package app.core.util

interface QuestionListener : BaseView
