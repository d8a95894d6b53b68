/*
 * The two gradient kinds a gradient fill model can name.
 */
package app.core.util;

public enum GradientType {
    LINEAR, RADIAL
}
