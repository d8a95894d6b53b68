/*
 * Empty interface with no members, usable only as a marker type.
 */
package app.core.util;

public interface ScrollMarker {

}
