/*
 * Interface that extends BaseView and declares no further members.
 */
package app.core.util

interface ExtendedCallback : BaseView
