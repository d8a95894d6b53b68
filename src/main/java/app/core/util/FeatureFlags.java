/*
 * Two static switches, both false until set, read and written directly as fields.
 */
package app.core.util;

/**
 * State of the identity SDK check: whether it ran ({@code flagPrimary}) and whether the
 * device supports it ({@code flagSecondary}).
 */
public final class FeatureFlags {
    public static boolean flagPrimary;
    public static boolean flagSecondary;
}
