package app.core.util;

/**
 * The statistics facade under the name the Me tab uses: {@link AnalyticsTracker}.
 */
public class StatAgent extends AnalyticsTracker {
}
