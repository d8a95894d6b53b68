/*
 * An immutable pair of float x and y offsets tagged with an int index. The constructor takes the
 * index first.
 */
package app.core.util;

public class IndexedOffset {

    public final float offsetX;
    public final float offsetY;
    public final int index;

    public IndexedOffset(int index, float offsetX, float offsetY) {
        this.index = index;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
