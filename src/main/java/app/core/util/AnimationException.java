/*
 * Checked exception that carries only a message string, passed to Exception.
 */
package app.core.util;

public class AnimationException extends Exception {
    public AnimationException(String message) {
        super(message);
    }
}
