/*
 * Has one factory method, and a null result means the model makes no content, which ContentGroup
 * skips.
 */
package app.core.util;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

/** A shape model of a layer; it makes the content that animates and draws it. */
public interface ContentModel {
    @Nullable
    TreeNode createContent(LottieDrawable drawable, BaseLayer layer);
}
