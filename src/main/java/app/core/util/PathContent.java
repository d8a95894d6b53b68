/*
 * A tree node that hands out its current Path through getPath.
 */
package app.core.util;

import android.graphics.Path;

/** Content that contributes a path to the fills and strokes after it. */
public interface PathContent extends TreeNode {
    Path getPath();
}
