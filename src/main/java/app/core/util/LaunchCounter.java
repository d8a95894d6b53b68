/*
 * Keeps a launch counter and a first-launch flag in the store reached through BadgeManager, using
 * the context from AppContextHolder3 and decoded key names.
 */
package app.core.util;

public interface LaunchCounter {

    static void incrementLaunchCount() {
        // A missing value reads as 0, so the first call stores 1.
        int count = getLaunchCount();
        BadgeManager.getInstance().put(AppContextHolder3.getInstance().getContext(), StringDecoder.decode(""), StringDecoder.decode(""), count + 1);
    }

    static int getLaunchCount() {
        return BadgeManager.getInstance().get(AppContextHolder3.getInstance().getContext(), StringDecoder.decode(""), StringDecoder.decode(""), 0);
    }

    static void setFirstLaunchFlag() {
        BadgeManager.getInstance().put(AppContextHolder3.getInstance().getContext(), StringDecoder.decode(""), StringDecoder.decode(""), Boolean.TRUE);
    }
}
