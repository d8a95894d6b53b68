/*
 * Implemented by types that report their state as a single status byte.
 */
package app.core.util;

public interface HasStatus {

    byte getStatus();
}
