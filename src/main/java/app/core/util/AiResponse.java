/*
 * Eight constants; their ordinal() values follow this declared order.
 */
package app.core.util;

/**
 * State of a transfer task.
 */
public enum AiResponse {
    PENDING,
    RUNNING,
    SUCCESS,
    ERROR,
    PAUSED,
    RESUMED,
    STOPPED,
    CANCELLED
}
