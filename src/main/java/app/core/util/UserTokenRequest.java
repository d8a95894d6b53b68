/*
 * A bucket-level request whose path is the bucket root, built as the config's full path for
 * `groupName` and `"/"`. The object part passed to the superclass is null.
 */
package app.core.util;

/**
 * Request on a whole bucket (its listing): only the bucket is needed and the path is the bucket's root.
 */
public abstract class UserTokenRequest extends BaseItemList {

    public UserTokenRequest(String bucket) {
        super(bucket, null);
    }

    @Override
    public String encodeParams(RequestConfig config) {
        return config.buildFullPath(groupName, "/");
    }

    @Override
    public void prepare() throws ErrorCodeException {
        // Validation fails only when both `tag` is null and the bucket is null or empty. A
        // non-null `tag` lets an empty bucket through.
        if (tag == null && (groupName == null || groupName.length() < 1)) {
            throw new ErrorCodeException(ErrorCode.INVALID_PARAMETER.getCode(), "bucket must not be empty");
        }
    }
}
