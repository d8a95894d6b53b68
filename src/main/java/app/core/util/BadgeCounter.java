/*
 * Both methods go through BadgeManager with the context from AppContextHolder3, file FILE and key
 * KEY, counting from 0.
 */
package app.core.util;

/** How many coach (teacher) questions the user has asked; kept in the app's preferences. */
public interface BadgeCounter {
    String FILE = "teacher_question";
    String KEY = "count";

    static int getBadgeCount() {
        return BadgeManager.getInstance().getInt(AppContextHolder3.getInstance().getContext(), FILE, KEY, 0);
    }

    static void updateBadgeCount() {
        // Reads the current count and writes it back plus one, so 3 becomes 4.
        BadgeManager.getInstance().putInt(AppContextHolder3.getInstance().getContext(), FILE, KEY, getBadgeCount() + 1);
    }
}
