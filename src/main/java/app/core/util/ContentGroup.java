/*
 * Builds one content per shape item, skipping items that make none, then wires each content to its
 * neighbours through merge. Drawing walks the list backwards, and the path is the union of every
 * child that is path content. A nested group passes its own neighbours on to its children.
 */
package app.core.util;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The contents of a shape group: made from its items, each told of the contents before and after it. */
public class ContentGroup implements DrawingContent, PathContent {
    public final String name;
    public final List<TreeNode> contents = new ArrayList<>();
    public final Path path = new Path();

    public ContentGroup(LottieDrawable drawable, BaseLayer layer, ShapeGroup shapeGroup) {
        this.name = shapeGroup.getName();
        for (ContentModel item : shapeGroup.getItems()) {
            // createContent may return null for an item that makes no content; such items leave no
            // gap in contents.
            TreeNode content = item.createContent(drawable, layer);
            if (content != null) {
                contents.add(content);
            }
        }
        // Walks from last to first: content i gets the contents after it as before, and contents
        // 0..i-1 as after. With A, B, C, C gets ([], [A, B]), B gets ([C], [A]) and A gets ([C,
        // B], []).
        List<TreeNode> before = new ArrayList<>(contents.size());
        for (int i = contents.size() - 1; i >= 0; i--) {
            TreeNode content = contents.get(i);
            content.merge(before, contents.subList(0, i));
            before.add(content);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void merge(List<TreeNode> contentsBefore, List<TreeNode> contentsAfter) {
        // Copies the caller's list so that appending children here leaves it unchanged; children
        // get an empty after list.
        List<TreeNode> before = new ArrayList<>(contentsBefore);
        for (int i = contents.size() - 1; i >= 0; i--) {
            contents.get(i).merge(before, Collections.<TreeNode>emptyList());
            before.add(contents.get(i));
        }
    }

    @Override
    public Path getPath() {
        // The same Path is reset and refilled on every call, so a returned path holds only until
        // the next getPath.
        path.reset();
        for (TreeNode content : contents) {
            if (content instanceof PathContent) {
                path.addPath(((PathContent) content).getPath());
            }
        }
        return path;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // The last item is drawn first, so earlier items land on top.
        for (int i = contents.size() - 1; i >= 0; i--) {
            TreeNode content = contents.get(i);
            if (content instanceof DrawingContent) {
                ((DrawingContent) content).draw(canvas, parentMatrix, parentAlpha);
            }
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        // Bounds come only from path children, computed with exact=false, then mapped into the
        // parent's space by its matrix.
        getPath().computeBounds(outBounds, false);
        parentMatrix.mapRect(outBounds);
    }
}
