/*
 * Makes blocking HTTP requests with HttpURLConnection and keeps cookies across calls in a shared
 * static CookieManager store. request builds the connection, going through a system proxy when
 * getProxy finds one for the current network type. It then attaches stored cookies and headers,
 * writes the body when one is present, reads the whole response with readBytes, and stores
 * returned cookies for the next call.
 */
package app.core.util;

import android.content.Context;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class HttpHelper {
  public static final String userAgent = StringLookup.decode("");
  public static final String contentType = StringLookup.decode("");
  /**
   * Shared by every request in the process; cookies received in one response are sent with later
   * requests to the same URI.
   */
  public static final CookieManager cookieManager = new CookieManager();
  public static final class HttpRequest {
    public final String url;
    public final byte[] body;
    public final Map<String, String> headers;
    public HttpRequest(String url, Map<String, String> headers, byte[] body) {
      this.url = url;
      this.body = body;
      this.headers = headers;
    }
    @Override
    public String toString() {
      return String.format(
              StringLookup.decode(""),
              this.url,
              this.headers
      );
    }
  }
  public static final class HttpResponse {
    public final Map<String, List<String>> headers;
    public final byte[] body;
    public HttpResponse(Map<String, List<String>> headers, String statusLine, byte[] body) {
      this.headers = headers;
      this.body = body;
    }
  }
  // Performs the request; any failure is logged and yields null.
  public static HttpResponse request(Context context, HttpRequest request) {
    // A null context returns null before any logging or network work.
    if (context == null) return null;
    URL url_conn;
    HttpURLConnection conn;
    String sCookie;
    HttpResponse out;
    InputStream inputStream;
    OutputStream outputStream;
    inputStream = null;
    conn = null;
    outputStream = null;
    try {
      AppLog.logWarning(StringLookup.decode(""),
              StringLookup.decode("") + request);
      url_conn = new URL(request.url);
      Proxy proxy = getProxy(context);
      AppLog.logWarning(StringLookup.decode(""),
              StringLookup.decode("") + proxy);
      if (proxy != null)
        conn = (HttpURLConnection)url_conn.openConnection(proxy);
      else
        conn = (HttpURLConnection)url_conn.openConnection();
      System.setProperty(StringLookup.decode(""), StringLookup.decode(""));
      if (conn instanceof HttpsURLConnection) {
        HttpsURLConnection httpsConn = (HttpsURLConnection)conn;
      }
      sCookie = null;
      // Stored cookies for this URI are joined with the decoded separator and sent as one request
      // property; when none are stored, no such property is set.
      if (cookieManager.getCookieStore().get(url_conn.toURI()).size() > 0) {
        sCookie = TextUtils.join(StringLookup.decode(""), cookieManager.getCookieStore().get(url_conn.toURI()));
        conn.setRequestProperty(StringLookup.decode(""), sCookie);
      }
      // Connecting may take up to 20 s and each read up to 30 s; exceeding either throws, and the
      // catch turns that into null.
      conn.setConnectTimeout(20000);
      conn.setReadTimeout(30000);
      conn.setInstanceFollowRedirects(true);
      conn.setRequestProperty(StringLookup.decode(""), userAgent);
      // A non-empty body selects one request method plus extra content properties; a null or
      // zero-length body selects the other, so an empty array is never written.
      if (request.body != null && request.body.length > 0) {
        conn.setRequestMethod(StringLookup.decode(""));
        conn.setRequestProperty(StringLookup.decode(""), contentType);
        conn.setRequestProperty(StringLookup.decode(""), StringLookup.decode(""));
        conn.setRequestProperty(StringLookup.decode(""), StringLookup.decode(""));
        conn.setRequestProperty(StringLookup.decode(""), StringLookup.decode(""));
      } else {
        conn.setRequestMethod(StringLookup.decode(""));
      }
      // Caller headers are applied after the defaults, so a key equal to an earlier property name
      // overrides it; entries with a null key are skipped.
      if (request.headers != null)
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
          if (header.getKey() == null)
            continue;
          conn.setRequestProperty(header.getKey(), header.getValue());
        }
      conn.setDoInput(true);
      // Output is enabled and the body written only when the connection's method matches the
      // decoded name; the body is written whole and flushed before the response is read.
      if (StringLookup.decode("").equals(conn.getRequestMethod()))
        conn.setDoOutput(true);
      if (StringLookup.decode("").equals(conn.getRequestMethod())) {
        outputStream = new BufferedOutputStream(conn.getOutputStream());
        outputStream.write(request.body);
        outputStream.flush();
      }
      // getInputStream sends the request if it has not been sent yet, and throws for error status
      // codes, which lands in the catch.
      inputStream = new BufferedInputStream(conn.getInputStream());
      byte[] data = readBytes(inputStream);
      Map<String, List<String>> headers = conn.getHeaderFields();
      String status = null;
      // HttpURLConnection stores the status line under the null key; if it holds several values
      // they are joined with the decoded separator.
      if (headers != null && headers.get(null) != null) {
        status = TextUtils.join(StringLookup.decode(""), headers.get(null));
      }
      // Only the first cookie parsed from each header value is stored, and it is stored under the
      // originally requested URI even if redirects were followed.
      List<String> setCookies = headers.get(StringLookup.decode(""));
      if (setCookies != null)
        for (String setCookie : setCookies) {
          List<HttpCookie> list = HttpCookie.parse(setCookie);
          if (list == null || list.isEmpty())
            continue;
          cookieManager.getCookieStore().add(url_conn.toURI(), list.get(0));
        }
      out = new HttpResponse(headers, status, data);
    } catch (Throwable e) {
      AppLog.logException(e);
      out = null;
    } finally {
      // Runs on success and on failure; each close is guarded separately, so one failing close
      // does not skip the others.
      if (conn != null) {
        try {
          conn.disconnect();
        } catch (Throwable e) {}
      }
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (Throwable e) {}
      }
      if (outputStream != null) {
        try {
          outputStream.close();
        } catch (Throwable e) {}
      }
    }
    return out;
  }
  
  /**
   * Reads until end of stream in chunks of at most 1024 bytes; for example, a 2500-byte body may
   * arrive as 1024, 1024 and 452. Closing the stream is left to the caller.
   */
  public static byte[] readBytes(InputStream inputStream) throws IOException {

    ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024];
    int len = 0;
    while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
      byteBuffer.write(buffer, 0, len);
    }
    byteBuffer.flush();
    byte[] data = byteBuffer.toByteArray();
    return data;
  }
  
  /**
   * Returns a decoded default when no usable network is found, the lowercased extra info for
   * non-WiFi networks and a decoded fixed value for WiFi; any exception, such as null extra info,
   * falls back to a decoded value.
   */
  public static String getNetworkType(Context context) {
    String networkType = StringLookup.decode("");
    NetworkInfo network;
    try {
    network = SecureInfoCache.getCachedNetworkInfo(null, context);
    if (network != null && network.isAvailable())
      networkType = network.getType() != android.net.ConnectivityManager.TYPE_WIFI
      ? network.getExtraInfo().toLowerCase() : StringLookup.decode("");
    } catch (Exception e) {
      networkType = StringLookup.decode("");
    }
    return networkType;
  }
  
  /**
   * A proxy is built only when the network type contains the decoded marker and the host property
   * is non-empty; a missing or unparsable port throws inside the try and yields null.
   */
  public static Proxy getProxy(Context context) {
    String networkType = getNetworkType(context);
    if (networkType != null && !networkType.contains(StringLookup.decode("")))
      return null;
    Proxy proxy = null;
    try {
      String proxyHost = System.getProperty(StringLookup.decode(""));
      String proxyPort = System.getProperty(StringLookup.decode(""));
      if (!TextUtils.isEmpty(proxyHost))
        proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, Integer.parseInt(proxyPort)));
    } catch (Throwable e) {}
    return proxy;
  }
}
