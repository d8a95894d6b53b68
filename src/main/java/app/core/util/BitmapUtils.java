/*
 * Shrinks the image behind a Uri to fit a bounding box, turns it upright using its EXIF
 * orientation, and writes it to a file. compressAndSave first gets a destination path from
 * buildOutputPath, then calls decodeScaledBitmap to produce the pixels. decodeScaledBitmap decodes
 * in two passes on one Options object. The first pass only measures the image; the size then
 * fitted to the box drives calculateInSampleSize. The second pass decodes a subsampled bitmap,
 * which is drawn scaled onto a new bitmap of the fitted size and then rotated.
 */
package app.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * 计算采样大小
     *
     * @param options 图片选项对象
     * @param reqWidth 目标宽度
     * @param reqHeight 目标高度
     * @return 计算出的采样大小
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 原始图片的宽高
        int originalHeight = options.outHeight;
        int originalWidth = options.outWidth;
        // The start value is the smaller of the two rounded ratios, so the side needing less
        // reduction decides; the loop below can only raise it.
        int sampleSize;

        // 如果图片尺寸大于目标尺寸，取宽高缩放比例中较小的一个
        if (originalHeight <= reqHeight && originalWidth <= reqWidth) {
            // With positive requests, an image within the request on both sides has no more pixels
            // than the budget, so 1 is returned unchanged.
            sampleSize = 1;
        } else {
            final int heightRatio = Math.round((float) originalHeight / reqHeight);
            final int widthRatio = Math.round((float) originalWidth / reqWidth);
            sampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        // 采样后的像素总数不超过目标像素数的两倍
        final float totalPixels = originalWidth * originalHeight;
        // Budget example: an original of 3000x1000 with a request of 1000x100 gives ratios 10 and
        // 3, so the start is 3; 3,000,000/9 = 333,333 exceeds 200,000, so the loop tries 4, where
        // 187,500 fits and 4 is returned.
        final float targetLimit = reqWidth * reqHeight * 2;

        // 继续增大采样大小直到满足上述限制
        while (totalPixels / (sampleSize * sampleSize) > targetLimit) {
            sampleSize++;
        }

        return sampleSize;
    }

    /**
     * 构建输出文件路径
     *
     * @param context 上下文对象
     * @param destinationFolder 目标文件夹路径
     * @param imageUri 源图片Uri
     * @param fileExtension 文件扩展名
     * @param namePrefix 文件名前缀
     * @param customFileName 自定义文件名
     * @return 完整的输出文件路径
     */
    public static String buildOutputPath(Context context, String destinationFolder, Uri imageUri, String fileExtension, String namePrefix, String customFileName) {
        // 创建目标文件夹
        File targetFolder = new File(destinationFolder);
        // Missing parent folders are created too; the mkdirs result is not checked, so a failure
        // only shows when the file is later opened for writing.
        if (!targetFolder.exists()) {
            targetFolder.mkdirs();
        }

        // 处理文件名前缀
        if (TextUtils.isEmpty(namePrefix)) {
            // A null prefix is replaced so that string concatenation does not put the word null
            // into the file name.
            namePrefix = "";
        }

        // 确定最终文件名
        String finalFileName;
        // A non-empty custom name is used as given, without the prefix; otherwise the prefix is
        // joined to the source file name with its extension removed.
        if (TextUtils.isEmpty(customFileName)) {
            // 从Uri获取原始文件名并去除扩展名
            String originalFileName = UriUtils.splitExtension(UriUtils.getFileName(context, imageUri))[0];
            finalFileName = namePrefix + originalFileName;
        } else {
            finalFileName = customFileName;
        }

        // 构建完整路径
        return targetFolder.getAbsolutePath() +
                File.separator +
                finalFileName +
                StringDecoder.decode("") +
                fileExtension;
    }

    /**
     * 压缩并保存图片
     *
     * @param context 上下文对象
     * @param sourceImageUri 源图片Uri
     * @param targetWidth 目标宽度
     * @param targetHeight 目标高度
     * @param outputFormat 输出格式
     * @param colorConfig 颜色配置
     * @param compressQuality 压缩质量(0-100)
     * @param outputFolder 输出文件夹
     * @param namePrefix 文件名前缀
     * @param customFileName 自定义文件名
     * @return 压缩后的文件对象
     */
    public static File compressAndSave(Context context, Uri sourceImageUri, float targetWidth, float targetHeight,
                                       Bitmap.CompressFormat outputFormat, Bitmap.Config colorConfig, int compressQuality,
                                       String outputFolder, String namePrefix, String customFileName) {
        // 确定输出路径
        String fileExtension = outputFormat.name().toLowerCase();
        // The extension is the lower-cased name of the format constant, for example JPEG gives
        // jpeg and PNG gives png.
        String destinationPath = buildOutputPath(context, outputFolder, sourceImageUri, fileExtension, namePrefix, customFileName);

        // The output file is opened before any decoding, so an unusable path fails at once with
        // FileNotFoundException, which is printed and not rethrown.
        FileOutputStream outputStream = null;
        try {
            // 创建输出流，获取处理后的Bitmap并压缩保存
            outputStream = new FileOutputStream(destinationPath);
            Bitmap processedBitmap = decodeScaledBitmap(context, sourceImageUri, targetWidth, targetHeight, colorConfig);
            processedBitmap.compress(outputFormat, compressQuality, outputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    // 忽略关闭异常
                }
            }
        }

        // A File for the computed path is returned even when nothing was written, so callers
        // cannot assume it exists.
        return new File(destinationPath);
    }

    /**
     * 解码并缩放图片
     *
     * @param context 上下文对象
     * @param imageUri 图片Uri
     * @param maxWidth 最大宽度
     * @param maxHeight 最大高度
     * @param colorConfig 颜色配置
     * @return 缩放后的Bitmap
     */
    public static Bitmap decodeScaledBitmap(Context context, Uri imageUri, float maxWidth, float maxHeight, Bitmap.Config colorConfig) {
        // 获取图片路径
        String imagePath = UriPathUtils.getPath(context, imageUri);

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        // This pass only fills outWidth and outHeight; no pixel memory is allocated.
        decodeOptions.inJustDecodeBounds = true; // 只解码图片边界信息

        // 尝试从文件获取图片尺寸
        Bitmap sizedBitmap = BitmapFactory.decodeFile(imagePath, decodeOptions);
        // In bounds-only mode the decoder returns no bitmap, so this check also passes after a
        // successful file read, and the stream read measures the image again.
        if (sizedBitmap == null) {
            // 如果从文件解码失败，尝试从输入流解码
            try {
                InputStream imageStream = new FileInputStream(imagePath);
                BitmapFactory.decodeStream(imageStream, null, decodeOptions);
                imageStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 获取原始图片的宽高
        int originalHeight = decodeOptions.outHeight;
        // Both values stay -1 when neither read could parse the image, and that triggers the
        // fallbacks below.
        int originalWidth = decodeOptions.outWidth;

        // 如果解码失败，改从EXIF数据读取
        if (originalHeight == -1 || originalWidth == -1) {
            try {
                ExifInterface exifInterface = new ExifInterface(imagePath);
                originalHeight = exifInterface.getAttributeInt(StringDecoder.decode(""), ExifInterface.ORIENTATION_NORMAL);
                originalWidth = exifInterface.getAttributeInt(StringDecoder.decode(""), ExifInterface.ORIENTATION_NORMAL);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 如果仍然无法获取尺寸，直接解码整个图片
        if (originalWidth <= 0 || originalHeight <= 0) {
            // As a last resort the whole image is decoded at full size just to measure it; if that
            // also fails, the method returns null.
            Bitmap fullBitmap = BitmapFactory.decodeFile(imagePath);
            if (fullBitmap == null) {
                return null;
            }
            originalWidth = fullBitmap.getWidth();
            originalHeight = fullBitmap.getHeight();
        }

        // 计算缩放比例
        float originalRatio = (float) originalWidth / (float) originalHeight;
        // Only images larger than the box are shrunk, never enlarged, and their aspect ratio is
        // kept. A 3000x4000 original in a 1000x1000 box has ratio 0.75, which is below 1, so
        // height becomes 1000 and width becomes 1000/4000*3000 = 750. A 4000x3000 original becomes
        // 1000x750.
        float targetRatio = maxWidth / maxHeight;
        int actualWidth = originalWidth;
        int actualHeight = originalHeight;

        // 根据宽高比调整目标尺寸
        if (originalHeight > maxHeight || originalWidth > maxWidth) {
            if (originalRatio < targetRatio) {
                actualWidth = (int) (maxHeight / (float) originalHeight * (float) originalWidth);
                actualHeight = (int) maxHeight;
            } else if (originalRatio > targetRatio) {
                actualHeight = (int) (maxWidth / (float) originalWidth * (float) originalHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualWidth = (int) maxWidth;
                actualHeight = (int) maxHeight;
            }
        }

        // 计算采样大小
        decodeOptions.inSampleSize = calculateInSampleSize(decodeOptions, actualWidth, actualHeight);
        // The sample size was computed while outWidth and outHeight still held the first-pass
        // bounds; the real decode below overwrites them with the decoded size.
        decodeOptions.inJustDecodeBounds = false; // 允许解码图片内容
        decodeOptions.inPurgeable = true; // 允许系统在内存不足时回收内存
        decodeOptions.inInputShareable = true; // 允许输入流共享
        // The decoder gets a 16 KB scratch buffer to work in.
        decodeOptions.inTempStorage = new byte[16 * 1024]; // 分配临时存储

        // An OutOfMemoryError during decoding is printed and leaves decodedBitmap null.
        Bitmap decodedBitmap = null;
        try {
            // 使用配置参数解码图片
            decodedBitmap = BitmapFactory.decodeFile(imagePath, decodeOptions);
            if (decodedBitmap == null) {
                try {
                    InputStream imageStream = new FileInputStream(imagePath);
                    decodedBitmap = BitmapFactory.decodeStream(imageStream, null, decodeOptions);
                    imageStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (OutOfMemoryError e) {
            // 内存不足时捕获异常
            e.printStackTrace();
        }

        Bitmap resultBitmap = null;
        // 根据计算出的大小创建新的Bitmap
        if (actualHeight > 0 && actualWidth > 0) {
            try {
                resultBitmap = Bitmap.createBitmap(actualWidth, actualHeight, colorConfig);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

            // 将解码出的Bitmap按目标尺寸缩放绘制
            float widthScale = (float) actualWidth / (float) decodeOptions.outWidth;
            float heightScale = (float) actualHeight / (float) decodeOptions.outHeight;
            Matrix scalingMatrix = new Matrix();
            scalingMatrix.setScale(widthScale, heightScale, 0.0F, 0.0F);

            Canvas drawingCanvas = new Canvas(resultBitmap);
            drawingCanvas.setMatrix(scalingMatrix);
            drawingCanvas.drawBitmap(decodedBitmap, 0.0F, 0.0F, new Paint(2)); // 参数2即FILTER_BITMAP_FLAG，启用位图过滤

            // 根据EXIF信息处理图片方向
            try {
                ExifInterface exifInterface = new ExifInterface(imagePath);
                int orientationValue = exifInterface.getAttributeInt(StringDecoder.decode(""), 0);
                Matrix rotationMatrix = new Matrix();

                // Only the 90, 180 and 270 degree values add a rotation; any other value leaves
                // the identity matrix, so the copy keeps the image as drawn. If EXIF cannot be
                // read, the unrotated bitmap is returned.
                if (orientationValue == ExifInterface.ORIENTATION_ROTATE_90) {
                    rotationMatrix.postRotate(90.0F);
                } else if (orientationValue == ExifInterface.ORIENTATION_ROTATE_180) {
                    rotationMatrix.postRotate(180.0F);
                } else if (orientationValue == ExifInterface.ORIENTATION_ROTATE_270) {
                    rotationMatrix.postRotate(270.0F);
                }

                // 应用旋转变换
                resultBitmap = Bitmap.createBitmap(resultBitmap, 0, 0, resultBitmap.getWidth(), resultBitmap.getHeight(), rotationMatrix, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The result is null when the fitted width or height is not positive.
        return resultBitmap;
    }
}
