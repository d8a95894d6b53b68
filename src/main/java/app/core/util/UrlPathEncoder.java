/*
 * URL-encodes a path piece by piece: it splits on a separator, splits each segment on spaces,
 * encodes each word with URLEncoder and joins the pieces with decoded separators. Null or empty
 * input comes back unchanged, and an unsupported charset becomes an ErrorCodeException.
 */
package app.core.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlPathEncoder {
    // Encodes every segment word by word, keeping the separators between segments and words.
    public static String encodePath(String path) throws ErrorCodeException {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        StringBuilder builder = new StringBuilder();
        try {
            // Limit -1 keeps trailing empty strings, so a leading or trailing separator shows up
            // as an empty first or last part.
            String[] parts = path.split(StringLookup.decode(""), -1);
            int len = parts.length;
            for (int i = 0; i < len; i++) {
                // A leading empty part becomes '/' with no separator appended after it.
                if (i == 0 && "".equals(parts[i])) {
                    builder.append('/');
                } else {
                    // The trailing empty part ends the loop: for ["a", ""], "a" is encoded, its
                    // separator is appended, then the loop breaks, so the output ends with that
                    // separator.
                    if (len > 1 && i == len - 1 && "".equals(parts[i])) {
                        break;
                    }
                    // Empty middle parts, from two separators in a row, add only their following
                    // separator.
                    if (!"".equals(parts[i])) {
                        String[] encoded = parts[i].split(" ", -1);
                        int space_len = encoded.length;
                        for (int j = 0; j < space_len; j++) {
                            // Words follow the same rules as segments: a leading empty word adds
                            // the decoded string, and a trailing one breaks after the previous
                            // separator.
                            if (j == 0 && "".equals(encoded[j])) {
                                builder.append(StringLookup.decode(""));
                            } else {
                                if (space_len > 1 && j == space_len - 1 && "".equals(encoded[j])) {
                                    break;
                                }
                                builder.append(URLEncoder.encode(encoded[j], StringLookup.decode("")));
                                if (j != space_len - 1) {
                                    builder.append(StringLookup.decode(""));
                                }
                            }
                        }
                    }
                    if (i != len - 1) {
                        builder.append(StringLookup.decode(""));
                    }
                }
            }
            return builder.toString();
        } catch (UnsupportedEncodingException e) {
            throw new ErrorCodeException(ErrorCode.text.getCode(), e);
        }
    }
}
