/*
 * Contract for drawing onto a Canvas and for creating a Tile.Size from a width and height.
 */
package app.core.util;

import android.graphics.Canvas;

public interface LayerRenderer {
    void render(Canvas canvas);
    Tile.Size createTile(int width, int height);
}
