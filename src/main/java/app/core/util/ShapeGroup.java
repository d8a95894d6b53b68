/*
 * Holds a named, ordered list of content models. createContent turns the group into a ContentGroup
 * bound to the given drawable and layer. The list is stored as passed, so later changes by the
 * caller show through.
 */
package app.core.util;

import com.airbnb.lottie.LottieDrawable;

import java.util.Arrays;
import java.util.List;

public class ShapeGroup implements ContentModel {
    public final String name;
    public final List<ContentModel> items;

    public ShapeGroup(String name, List<ContentModel> items) {
        this.name = name;
        this.items = items;
    }

    @Override
    public TreeNode createContent(LottieDrawable drawable, BaseLayer layer) {
        return new ContentGroup(drawable, layer, this);
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + name + StringDecoder.decode("") + Arrays.toString(items.toArray()) + "}";
    }

    public String getName() {
        return name;
    }

    public List<ContentModel> getItems() {
        return items;
    }
}
