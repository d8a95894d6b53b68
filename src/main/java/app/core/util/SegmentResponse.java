/*
 * Stores the response's ETag header in config only after the base parse succeeds; if that parse
 * throws, config stays unset.
 */
package app.core.util;

/**
 * Result of uploading one part: the part's entity tag.
 */
public class SegmentResponse extends BaseResponseParser {
    public String config;

    @Override
    public void parse(HttpResult2 response) throws ErrorInfoException, ErrorCodeException {
        super.parse(response);
        config = response.getHeader("ETag");
    }
}
