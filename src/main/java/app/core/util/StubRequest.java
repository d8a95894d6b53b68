/*
 * A request subclass in which execute, prepare and getMarker end in throw null, which raises
 * NullPointerException, after they call into callback. The callback methods throw as well. Signer
 * adds the boundary to a multipart body and tags the request.
 */
package app.core.util;

import java.util.Map;

/**
 * 桩请求：多数方法直接抛出 NullPointerException。
 */
public class StubRequest extends AbstractRequest {

    public ServiceCallback callback;

    public ByteProgressListener listener;

    protected StubRequest() {
        super(null, null);
    }

    @Override
    public RequestBody2 execute() throws ErrorCodeException {
        new MultipartUpload();
        callback.getParams();
        throw null;
    }

    @Override
    public String getEndpoint() {
        return StringLookup.decode("");
    }

    @Override
    public ScrollMarker getMarker() {
        // marker is assigned before the throw, so a later call returns the stored Signer.
        if (marker == null) {
            marker = new Signer();
            callback.getParams();
            throw null;
        }
        return marker;
    }

    public ByteProgressListener getListener() {
        return listener;
    }

    public class ServiceCallback {
        public void validate() throws ErrorCodeException {
            throw null;
        }

        public Map<String, String> getParams() {
            throw null;
        }
    }

    @Override
    public void prepare() throws ErrorCodeException {
        // The superclass preparation runs before callback validation.
        super.prepare();
        callback.validate();
        throw null;
    }

    public static class Signer extends RequestSigner {

        @Override
        public <T> void onPrepare(ApiRequest<T> request, ValueSource options, String boundary) {
            super.onPrepare(request, options, boundary);
            // The cast requires the request body to be a MultipartUpload, and throws
            // ClassCastException for any other body.
            MultipartUpload body = (MultipartUpload) request.getBody();
            body.putField(boundary);
            request.setTag(StringLookup.decode(""));
        }
    }

}
