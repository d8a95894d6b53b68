/*
 * One-method contract: given a NamedTask2 event, answer with a boolean verdict.
 */
package app.core.util;

/** A handler Dispatcher offers each event of its name to; returning true stops the offer. */
public interface ItemFilter {
    boolean matches(NamedTask2 event);
}
