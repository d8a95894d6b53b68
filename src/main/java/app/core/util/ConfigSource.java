/*
 * A single query reporting whether the source is currently active.
 */
package app.core.util;

/** Something whose active state a {@link StateHolder} reports. */
public interface ConfigSource {
    boolean isActive();
}
