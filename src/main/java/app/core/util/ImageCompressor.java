/*
 * Holds the settings for shrinking one image file and passes them all to
 * BitmapUtils.compressAndSave in a single call. By default the result is bounded to 720 by 960,
 * encoded as JPEG at quality 80 with ARGB_8888 pixels, and written under a folder derived from the
 * context cache directory. The nested Builder creates the compressor up front and overwrites
 * fields through the static apply helpers, so settings can be chained before compress runs.
 * Because the builder shares that one instance, later builder calls also change a compressor
 * already returned by getCompressor.
 */
package app.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

public class ImageCompressor {
   public Context context;
   public float maxWidth = 720.0F;
   public float maxHeight = 960.0F;
   public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
   /**
    * Neither the builder nor the apply helpers change the pixel config, so compression through
    * them always uses this value.
    */
   public Bitmap.Config config = Bitmap.Config.ARGB_8888;
   public int quality = 80;
   public String destinationDir;
   public String destinationPath;
   public String destinationName;

   public ImageCompressor(Context context) {
      this.context = context;
      this.destinationDir = context.getCacheDir().getPath() + File.pathSeparator + StringLookup.decode("");
   }

   /**
    * Each apply helper writes one field and returns the value it wrote, so the assignment can be
    * used as an expression.
    */
   public static float applyMaxWidth(ImageCompressor compressor, float maxWidth) {
      compressor.maxWidth = maxWidth;
      return maxWidth;
   }

   public static String applyDestinationName(ImageCompressor compressor, String destinationName) {
      compressor.destinationName = destinationName;
      return destinationName;
   }

   public static Bitmap.CompressFormat applyCompressFormat(ImageCompressor compressor, Bitmap.CompressFormat compressFormat) {
      compressor.compressFormat = compressFormat;
      return compressFormat;
   }

   public static float applyMaxHeight(ImageCompressor compressor, float maxHeight) {
      compressor.maxHeight = maxHeight;
      return maxHeight;
   }

   public static int applyQuality(ImageCompressor compressor, int quality) {
      compressor.quality = quality;
      return quality;
   }

   public static String applyDestinationDir(ImageCompressor compressor, String path) {
      compressor.destinationDir = path;
      return path;
   }

   /**
    * Fields are read at call time, so changes made after building still take effect; the image is
    * passed on as a file Uri.
    */
   public File compress(File imageFile) {
      return BitmapUtils.compressAndSave(
         this.context,
         Uri.fromFile(imageFile),
         this.maxWidth,
         this.maxHeight,
         this.compressFormat,
         this.config,
         this.quality,
         this.destinationDir,
         this.destinationPath,
         this.destinationName
      );
   }

   public static class Builder {
      public ImageCompressor compressor;

      public Builder(Context context) {
         this.compressor = new ImageCompressor(context);
      }

      public ImageCompressor getCompressor() {
         return this.compressor;
      }

      public Builder setMaxWidth(float maxWidth) {
         ImageCompressor.applyMaxWidth(this.compressor, maxWidth);
         return this;
      }

      public Builder setQuality(int quality) {
         ImageCompressor.applyQuality(this.compressor, quality);
         return this;
      }

      public Builder setDestinationDir(String path) {
         ImageCompressor.applyDestinationDir(this.compressor, path);
         return this;
      }

      public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
         ImageCompressor.applyCompressFormat(this.compressor, compressFormat);
         return this;
      }

      public Builder setDestinationName(String destinationName) {
         ImageCompressor.applyDestinationName(this.compressor, destinationName);
         return this;
      }

      public Builder setMaxHeight(float maxHeight) {
         ImageCompressor.applyMaxHeight(this.compressor, maxHeight);
         return this;
      }
   }
}
