/*
 * sign lowercases and sorts the header and query names in TreeMaps and records the two name lists.
 * It then hashes one text built from the method, the encoded path, the query pairs and the header
 * pairs. setAction must supply the sign time before sign runs, and the two name strings are filled
 * only by sign.
 */
package app.core.util;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the string a request is signed over: its method, path, sorted query and sorted headers,
 * hashed with SHA-1 and prefixed by the sign time. Also lists the names of the signed headers and parameters.
 */
public class RequestSigner implements ScrollMarker {
    public String signTime;
    public String headerString = "";
    public String bodyString = "";

    public void setAction(String signTime) {
        this.signTime = signTime;
    }

    public String sign(ComponentRequest<?> request) throws BaseException {
        Map<String, String> headers = new TreeMap<>();
        for (Map.Entry<String, List<String>> entry : request.headers.entrySet()) {
            // Headers with no values are left out, and only the first value of each header is
            // signed. Names that differ only in case keep the last one met.
            if (!entry.getValue().isEmpty()) {
                headers.put(entry.getKey().toLowerCase(Locale.ROOT), entry.getValue().get(0));
            }
        }
        Map<String, String> params = new TreeMap<>();
        for (String name : request.url.queryParameterNames()) {
            String value = request.url.queryParameter(name);
            // queryParameter gives the first value of a repeated name, and a parameter without a
            // value is signed as empty.
            params.put(name.toLowerCase(Locale.ROOT), value == null ? "" : value);
        }
        headerString = String.join(";", headers.keySet());
        bodyString = String.join(";", params.keySet());
        // For example, GET /a?B=x y&a=1 with header Host: h gives the lines get, /a, a=1&b=x%20y
        // and host=h, each followed by a newline.
        String format = request.method.toLowerCase(Locale.ROOT) + "\n" + request.url.encodedPath() + "\n"
                + pairs(params) + "\n" + pairs(headers) + "\n";
        return "sha1\n" + signTime + "\n" + sha1Hex(format) + "\n";
    }

    public final String pairs(Map<String, String> map) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(encode(entry.getValue()));
        }
        return builder.toString();
    }

    public final String encode(String value) {
        try {
            // Only values are encoded, not names. URLEncoder writes a space as a plus, and that
            // plus is turned into %20.
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            return value;
        }
    }

    public final String sha1Hex(String text) throws BaseException {
        try {
            return CryptoUtil4.toLowerHexString(MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new BaseException(e);
        }
    }

    public String getHeaderString() {
        return headerString;
    }

    public String getBodyString() {
        return bodyString;
    }

    /** Called once the authorization is in place; the request may add it elsewhere too. */
    public <T> void onPrepare(ApiRequest<T> request, ValueSource credentials, String authorization) {
    }
}
