/*
 * Request type that pairs configuration-derived parameters with a nested Credentials holder.
 * buildRequests turns the config and the credential fields into two ResourceRef entries, and
 * prepare refuses to run without credentials.
 */
package app.core.util;

public class ConfigurableRequest extends AbstractRequest {

    public Credentials credentials;

    @Override
    public ResourceRef[] buildRequests(RequestConfig config) {
        ResourceRef qServiceRequest = new ResourceRef(
                StringLookup.decode(""),
                config.withSuffix(groupName),
                config.getPath(),
                encodeParams(config)
        );

        // Reads the credentials fields directly, so credentials must be set before buildRequests
        // is called.
        ResourceRef refresh = new ResourceRef(StringLookup.decode(""),
                credentials.accessKey, credentials.region, credentials.secretKey);
        ResourceRef[] objects = {qServiceRequest, refresh};
        ResourceRef.asArray(objects);
        return objects;
    }

    @Override
    public RequestBody2 execute() throws ErrorCodeException {
        // Returns a body of zero bytes, with null as the first argument.
        return RequestBody2.create(null, new byte[0]);
    }

    @Override
    public String getEndpoint() {
        return StringLookup.decode("");
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public void dispatch(Credentials creds, RequestConfig config) throws ErrorCodeException {
        // Nothing happens when creds is null.
        if (creds != null) {
            StringLookup.decode("");
            creds.sign(config);
            throw null;
        }
    }

    @Override
    public void prepare() throws ErrorCodeException {
        // The superclass checks run first, so their failures come before the credential check.
        super.prepare();
        if (credentials == null) {
            throw new ErrorCodeException(ErrorCode.INVALID_ARGUMENT.getCode(),StringLookup.decode(""));
        }
        credentials.refresh();
        throw null;
    }

    /**
     * Protected and passes null for both superclass arguments; only subclasses or code in this
     * package can create instances.
     */
    protected ConfigurableRequest() {
        super(null,null);
    }

    /**
     * Plain holder for the access key, secret key and region that buildRequests reads.
     */
    public static class Credentials {
        public String accessKey;

        public String secretKey;

        public String region;

        public void refresh() throws ErrorCodeException {
            throw null;
        }

        public String sign(RequestConfig conf) {
            throw null;
        }
    }
}
