/*
 * Keeps a running sum and count and returns their mean, which is 0 when nothing has been recorded.
 */
package app.core.util;

/** Running mean of the values ValueTracker records under one key. */
public class ValueHolder {

    public float sum;
    public int count;

    public void record(float value) {
        sum += value;
        count++;
        // Halving both when the count reaches `Integer.MAX_VALUE` keeps the mean about the same
        // and stops the count from overflowing. Older values then weigh as much as newer ones.
        if (count == Integer.MAX_VALUE) {
            sum /= 2f;
            count /= 2;
        }
    }

    public float getMean() {
        return count == 0 ? 0f : sum / count;
    }
}
