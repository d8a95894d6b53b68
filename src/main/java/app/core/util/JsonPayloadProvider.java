/*
 * Extends the request body built by ApiRequest2 with extra JSON entries, two of them carrying the
 * app's package name, one at the top level and one inside a nested object; getPayload and
 * isEnabled return fixed values.
 */
package app.core.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPayloadProvider extends ApiRequest2 {
    @Override
    public JSONObject getPayload() throws JSONException {
        return ApiRequest2.wrapPair(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public String buildRequestBody(TraceSession traceSession, String input, JSONObject params) {
        String body = super.buildRequestBody(traceSession, input, params);
        try {
            JSONObject json = new JSONObject(body);
            json.put(StringLookup.decode(""), StringLookup.decode(""));
            json.put(StringLookup.decode(""), traceSession.getContext().getPackageName());
            JSONObject inner = new JSONObject();
            inner.put(StringLookup.decode(""), traceSession.getContext().getPackageName());
            json.put(StringLookup.decode(""), inner);
            return json.toString();
        } catch (Throwable t) {
            EventReporter.logException(traceSession, StringLookup.decode(""), StringLookup.decode(""), t);
            AppLog.logException(t);
            return body;
        }
    }
}
