/*
 * instance is the shared BadgeManager, fetched once when SpStorage loads.
 */
package app.core.util;

/** The named-file value store under the name some callers use: see BadgeManager. */
public class SpStorage extends BadgeManager {

    public static final BadgeManager instance = BadgeManager.getInstance();
}
