/*
 * Immutable model of one fill in a Lottie shape: its name, hidden flag, path fill type, and
 * optional color and opacity animations. createContent turns the model into a ShapeFill2 content
 * node for a given drawable and layer, and that node is what the renderer uses.
 */
package app.core.util;

import android.graphics.Path;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

public class ShapeFill implements ContentModel {
   public final String name;
   public final boolean hidden;
   public final Path.FillType fillType;
   @Nullable
   public final IntegerKeyframeAnimation color;
   @Nullable
   public final IntegerDataSource opacity;

   public ShapeFill(String name, boolean hidden, Path.FillType fillType, @Nullable IntegerKeyframeAnimation color, @Nullable IntegerDataSource opacity) {
      this.name = name;
      this.hidden = hidden;
      this.fillType = fillType;
      this.color = color;
      this.opacity = opacity;
   }

   public Path.FillType getFillType() {
      return this.fillType;
   }

   @Nullable
   public IntegerKeyframeAnimation getColor() {
      return this.color;
   }

   public String getName() {
      return this.name;
   }

   @Override
   public TreeNode createContent(LottieDrawable drawable, BaseLayer layer) {
      // Each call builds a new content object and passes this model to it, so one model can back
      // content in several layers.
      return new ShapeFill2(drawable, layer, this);
   }

   @Nullable
   public IntegerDataSource getOpacity() {
      return this.opacity;
   }

   @Override
   public String toString() {
      String prefix = StringLookup.decode("");
      // Only the hidden flag and a closing brace follow the decoded prefix; the name and other
      // fields are not included.
      return prefix + this.hidden + '}';
   }
}
