/*
 * Exposes the key id that requests are signed with through one getter.
 */
package app.core.util;

/**
 * Credentials a request is signed with: the public key id.
 */
public interface ValueSource {
    String getKey();
}
