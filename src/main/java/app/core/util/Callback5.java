/*
 * Its one method takes no argument and returns nothing, so any output goes through the
 * implementer's own state.
 */
package app.core.util;

/**
 * Part of a query request that writes its own element of the request document.
 */
public interface Callback5 {
    void invoke();
}
