/*
 * Empty interface; implementing it only tags a type.
 */
package app.core.util;

public interface Marker {
}
