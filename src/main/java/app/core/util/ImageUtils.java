/*
 * Compresses one image with ImageCompressor into the public Pictures directory and returns the new
 * file's absolute path, or null if any step throws.
 */
package app.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

public class ImageUtils {

    public static String compressImage(Context context, String imagePath) {
        String path = null;
        try {
            ImageCompressor.Builder builder = new ImageCompressor.Builder(context);
            // Limits of 720 by 1080 and quality 90 go to the builder, and the output is PNG under
            // a decoded file name.
            builder.setMaxWidth(720.0F);
            builder.setMaxHeight(1080.0F);
            builder.setQuality(90);
            builder.setDestinationName(StringLookup.decode(""));
            builder.setCompressFormat(Bitmap.CompressFormat.PNG);
            builder.setDestinationDir(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .getAbsolutePath());
            ImageCompressor compressor = builder.getCompressor();
            File compressedImage = compressor.compress(new File(imagePath));
            path = compressedImage.getAbsolutePath();
        } catch (Exception e) {
            // Errors are printed and sent to AnalyticsTracker rather than thrown, so callers must
            // handle a null result.
            e.printStackTrace();
            AnalyticsTracker.recordException(e);
        }
        return path;
    }

}
