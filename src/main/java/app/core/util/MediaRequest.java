/*
 * Describes an upload whose body can come from one of six sources: a file path, a Uri, bytes, a
 * stream, text or a URL. prepare runs before execute and rejects a request that has no source at
 * all or whose path points to a missing file. execute then builds the body from the first non-null
 * source in a fixed order, so when several sources are set, only the highest-ranked one is used.
 */
package app.core.util;

import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class MediaRequest extends AbstractRequest {
   public String filePath;
   public Uri uri;
   public byte[] data;
   public InputStream stream;
   public String text;
   public URL url;
   public ByteProgressListener callback;

   public MediaRequest(String key, String version) {
      super(key, version);
      // Every constructor passes through here, so all media requests allow retry.
      this.setAllowRetry(true);
   }

   public MediaRequest(String key, String version, String file) {
      this(key, version);
      this.filePath = file;
   }

   public MediaRequest(String key, String version, Uri uri) {
      this(key, version);
      this.uri = uri;
   }

   public MediaRequest(String key, String version, byte[] data) {
      this(key, version);
      this.data = data;
   }

   public MediaRequest(String key, String version, InputStream stream) {
      this(key, version);
      this.stream = stream;
   }

   public void setCallback(ByteProgressListener callback) {
      this.callback = callback;
   }

   public ByteProgressListener getCallback() {
      return this.callback;
   }

   @Override
   public RequestBody2 execute() throws ErrorCodeException {
      if (this.filePath != null) {
         return RequestBody2.create(this.getFirstMatch(), new File(this.filePath));
      } else if (this.data != null) {
         // Only the file path case passes the result of getFirstMatch; every other source passes
         // null as the first argument.
         return RequestBody2.create(null, this.data);
      } else if (this.stream != null) {
         // The stream is buffered into a timestamp-named file in the cache directory
         return RequestBody2.create(null, new File(Paths.cacheDir, String.valueOf(System.currentTimeMillis())), this.stream);
      } else if (this.text != null) {
         // getBytes encodes with the platform default charset.
         return RequestBody2.create(null, this.text.getBytes());
      } else if (this.url != null) {
         return RequestBody2.create(null, this.url);
      } else {
         // Reading a Uri needs the application context; without one, or with no source set at all,
         // execute returns null.
         return this.uri != null && AppContextHolder2.getAppContext() != null
            ? RequestBody2.create(null, this.uri, AppContextHolder2.getAppContext())
            : null;
      }
   }

   @Override
   public String getEndpoint() {
      return StringLookup.decode("");
   }

   @Override
   public void prepare() throws ErrorCodeException {
      // The parent checks run first, so their errors take precedence over the source checks below.
      super.prepare();
      if (this.filePath == null && this.data == null && this.stream == null && this.text == null && this.url == null && this.uri == null) {
         throw new ErrorCodeException(ErrorCode.MISSING_SOURCE.getCode(), StringLookup.decode(""));
      } else if (this.filePath != null && !new File(this.filePath).exists()) {
         throw new ErrorCodeException(ErrorCode.MISSING_SOURCE.getCode(), StringLookup.decode(""));
      }
   }
}
