/*
 * Request whose body is built from its public fields. execute serializes appId, nonce, headers2,
 * connection and credentials into XML through a TaskInfo and wraps the XML in a RequestBody2, so
 * these fields must be set before execute runs. XML failures become an ErrorCodeException with the
 * serialize code, I/O failures one with the network code. getHeaders adds two entries to the
 * inherited headers map, the first with a null value.
 */
package app.core.util;

import java.io.IOException;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class SignedApiRequest extends AbstractRequest {

    public String appId;
    public TextSource connection;
    public Callback5 headers2;
    public ResultCallback6 parameters;
    public ModelBase credentials;
    public String nonce;
    public String sessionId;

    static {
        StringDecoder.decode("");
    }


    protected SignedApiRequest() {
        super(null, null);
    }

    @Override
    public String getEndpoint() {
        return StringDecoder.decode("");
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public Map<String, String> getHeaders() {
        // put replaces the value for an existing key, so repeated calls leave the map the same
        // size.
        headers.put(StringDecoder.decode(""), null);
        headers.put(StringDecoder.decode(""), StringDecoder.decode(""));
        return headers;
    }

    @Override
    public RequestBody2 execute() throws ErrorCodeException {
        try {
            String xml = XmlUtils.toXml(new TaskInfo(
                    appId, nonce, headers2, connection, credentials));
            return RequestBody2.create(StringDecoder.decode(""), xml);
        } catch (XmlPullParserException e) {
            throw new ErrorCodeException(ErrorCode.SERIALIZE_ERROR.getCode(), e);
        } catch (IOException e) {
            throw new ErrorCodeException(ErrorCode.NETWORK_ERROR.getCode(), e);
        }
    }

    @Override
    public boolean isPaused() {
        // Returns true unconditionally for this request type.
        return true;
    }

    public ResultCallback6 getParameters() {
        return parameters;
    }
}
