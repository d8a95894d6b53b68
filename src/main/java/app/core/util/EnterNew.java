/*
 * Seeds Random from the id's hash, so one id always yields the same number, from 100 to 9999; a
 * null id hashes as "null".
 */
package app.core.util;

import java.util.Random;

/** The like count an article shows: fixed per article id, below its browse count (BrowseCountUtils). */
public class EnterNew {

    public static int nextDelay(String articleId) {
        return 100 + new Random(31L * String.valueOf(articleId).hashCode() + 7).nextInt(9_900);
    }
}
