/*
 * Hands the state, typed as AiResponse, to the observer through one onComplete call.
 */
package app.core.util;

/**
 * Observer of a transfer task's state.
 */
public interface Callback4 {
    void onComplete(AiResponse state);
}
