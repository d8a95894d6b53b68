package app.core.util;

import java.util.Random;

/** The browse count an article shows: fixed per article id, from ten to a hundred and ten thousand. */
public class BrowseCountUtils {

    public static int getBrowseCount(String articleId) {
        // Seeds Random with the id's hash, so one id always gives the same count from 10,000 to
        // 109,999; all null ids share one count.
        return 10_000 + new Random(String.valueOf(articleId).hashCode()).nextInt(100_000);
    }
}
