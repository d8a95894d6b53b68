/*
 * Abstract base storing offset, flags and count for subclasses, which supply process and skipTo.
 * Only offset has a setter, though all three fields are public.
 */
package app.core.util;

public abstract class CountDownTimerCompat {
    public int count;
    public int flags;
    public long offset;

    public CountDownTimerCompat(int flags, long offset, int count) {
        this.offset = offset;
        this.flags = flags;
        this.count = count;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long newOffset) {
        offset = newOffset;
    }

    public int getFlags() {
        return flags;
    }

    public int getCount() {
        return count;
    }

    public abstract void process();

    public abstract void skipTo(long count);
}
