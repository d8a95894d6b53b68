/*
 * Holds retry timing. getDelay doubles baseDelay for each attempt up to maxDelay, and shouldRetry
 * compares the attempt number with maxRetries plus a caller-supplied limit. DelayTable maps an
 * attempt and a retry count, each clamped, to a level from a fixed grid. mode starts as
 * ResponseHandler.DEFAULT and can be replaced.
 */
package app.core.util;

public class RetryPolicy {
    public final int baseDelay;
    public final int maxDelay;
    public final int maxRetries;
    public ResponseHandler mode;
    public static RetryPolicy DEFAULT = new RetryPolicy(1000, 2000, 0);
    public static class DelayTable {
        public final int[][] table = {
                {0, 1, 2, 2, 2},
                {0, 1, 2, 3, 3},
                {0, 1, 2, 3, 4},
        };
        /**
         * Example: attempt 5 clamps to row 2 and maxRetries 7 to column 4, giving table[2][4] + 1
         * = 5. Negative inputs clamp to 0, giving 1.
         */
        public int getLevel(int attempt, int maxRetries) {
            int i = clamp(attempt, 2, 0);
            int j = clamp(maxRetries, 4, 0);
            return table[i][j] + 1;
        }
        public final int clamp(int value, int max, int min) {
            if (value > max) return max;
            if (value < min) return min;
            return value;
        }
    }
    static {
        new RetryPolicy(0, 0, Integer.MIN_VALUE);
    }
    public RetryPolicy(int baseDelay, int maxDelay, int maxRetries) {
        this.baseDelay = baseDelay;
        this.maxDelay = maxDelay;
        this.maxRetries = maxRetries;
        this.mode = ResponseHandler.DEFAULT;
    }
    public long getDelay(int attempt) {
        if (attempt < 1) return 0;
        // Example with DEFAULT (1000, 2000): attempt 1 gives 1000 and attempt 2 gives 2000.
        // Attempt 3 computes 4000 and is capped at 2000.
        int base = baseDelay * (int) Math.pow(2, attempt - 1);
        return Math.min(maxDelay, base);
    }
    public ResponseHandler getMode() {
        return mode;
    }
    public void setMode(ResponseHandler mode) {
        this.mode = mode;
    }
    public boolean shouldRetry(int attempt, long elapsedTime, int retryLimit) {
        // elapsedTime is ignored. With DEFAULT (maxRetries 0) and retryLimit 2, attempts 0 and 1
        // return true and attempt 2 returns false.
        return attempt < (maxRetries + retryLimit);
    }
    public void onFailure(boolean firstAttempt, Exception error) {}
}
