/*
 * Stores one cache entry per key in the app cache directory, using the appContext string as the
 * key. writeCacheFile copies a stream into a file with a temporary extension. commitCacheFile then
 * renames that file to its final name. openCachedStream later finds the primary or secondary file
 * and opens it, tagged with its type. A write must come before its commit, and both must use the
 * same appContext and type so that they build the same temporary file name.
 */
package app.core.util;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CacheFileStore {
  public final String appContext;
  public final Context context;

  public CacheFileStore(final Context context, final String appContext) {
    // Keeps the application context rather than the passed one, so the store does not hold on to a
    // short-lived caller context.
    this.context = context.getApplicationContext();
    this.appContext = appContext;
  }

  /**
   * The name is a decoded prefix, then the key with every match of a decoded regex removed, then
   * the temporary or final extension of the type; the two names for a key and type differ only in
   * that ending.
   */
  public static String buildFileName(final String cacheKey, final CacheFileType cacheFileType, final boolean isTemp) {
    return StringCodec.decode("") + cacheKey.replaceAll(StringCodec.decode(""), "")
        + (isTemp ? cacheFileType.tempExtension : cacheFileType.extension());
  }

  @Nullable
  @WorkerThread
  public Pair<CacheFileType, InputStream> openCachedStream() {
    final File cachedFile;
    try {
      cachedFile = findCachedFile(appContext);
      // If neither the primary nor the secondary file exists, this is a cache miss and the caller
      // gets null.
      if (cachedFile == null) {
        return null;
      }
      // The caller owns the returned stream and must close it.
      final InputStream inputStream = new FileInputStream(cachedFile);
      final String filePath = cachedFile.getAbsolutePath();
      // The type comes from the ending of the path, not from which lookup matched in
      // findCachedFile.
      final CacheFileType fileType = filePath.endsWith(StringCodec.decode(""))
          ? CacheFileType.SECONDARY : CacheFileType.PRIMARY;

      L.debug(StringCodec.decode("") + appContext + StringCodec.decode("") + cachedFile.getAbsolutePath());

      return new Pair<>(fileType, inputStream);
    } catch (final FileNotFoundException ex) {
      return null;
    }
  }

  @Nullable
  public final File findCachedFile(final String cacheKey) throws FileNotFoundException {
    // The primary file wins when both exist; the secondary name is checked only when no primary
    // file is present.
    final File primaryFile = new File(context.getCacheDir(), buildFileName(cacheKey, CacheFileType.PRIMARY, false));
    if (primaryFile.exists()) {
      return primaryFile;
    }

    final File secondaryFile = new File(context.getCacheDir(), buildFileName(cacheKey, CacheFileType.SECONDARY, false));
    if (secondaryFile.exists()) {
      return secondaryFile;
    }

    return null;
  }

  /**
   * Renames the temporary cache file to its final name.
   */
  public void commitCacheFile(CacheFileType cacheFileType) {
    final String tempCacheFileName = buildFileName(appContext, cacheFileType, true);
    final File outputCacheFile = new File(context.getCacheDir(), tempCacheFileName);
    // The final path is made by removing a decoded substring from the absolute path of the
    // temporary file, not by rebuilding the name with isTemp set to false.
    final String newCacheFileName = outputCacheFile.getAbsolutePath().replace(StringCodec.decode(""), "");
    final File finalCacheFile = new File(newCacheFileName);
    // renameTo reports failure by returning false instead of throwing, so a failed rename is only
    // logged below and the file stays under its temporary name.
    final boolean renameSucceeded = outputCacheFile.renameTo(finalCacheFile);

    L.debug(StringCodec.decode("") + finalCacheFile + StringCodec.decode(""));

    if (!renameSucceeded) {
      L.warn(StringCodec.decode("") + outputCacheFile.getAbsolutePath() +
          StringCodec.decode("") + finalCacheFile.getAbsolutePath() + StringCodec.decode(""));
    }
  }

  public File writeCacheFile(final InputStream inputStream, final CacheFileType cacheFileType) throws IOException {
    // Data is written under the temporary name and stays there until commitCacheFile renames it.
    final String tempCacheFileName = buildFileName(appContext, cacheFileType, true);
    final File outputCacheFile = new File(context.getCacheDir(), tempCacheFileName);

    try {
      final OutputStream outputStream = new FileOutputStream(outputCacheFile);
      try {
        // Copies in 1024-byte chunks until read returns -1; an existing temporary file is
        // truncated and overwritten by FileOutputStream.
        final byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
          outputStream.write(buffer, 0, bytesRead);
        }
        outputStream.flush();
      } finally {
        outputStream.close();
      }
    } finally {
      inputStream.close();
    }

    return outputCacheFile;
  }
}
