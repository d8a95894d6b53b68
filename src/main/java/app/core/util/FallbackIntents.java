package app.core.util;

/**
 * The settings pages a helper falls back to; the same pages as {@link LaunchIntents}.
 */
public class FallbackIntents extends LaunchIntents {
}
