package app.core.util;

/**
 * Maps a size to a bucket from 1 (under 1M) to 5 (100M and more).
 */
public class SizeBucketClassifier implements AppContextUtil.Reporter {
    @Override
    public int report(int type, String name, String key, long weight) {
        if (weight < 1<<20) { // 1M
            return 1;
        } else if (weight < 5<<20) {
            return 2;
        } else if (weight < 50<<20) { //50M
            return 3;
        } else if (weight < 100<<20) { //100M
            return 4;
        } else {
            return 5;
        }
    }
}
