/*
 * Customizes the ApiRequest2 request parts. Device params are built from empty maps, and the extra
 * payload is one fixed pair. The report takes the parent's JSON and adds a bundle version and
 * fixed fields. One fixed header is sent.
 */
package app.core.util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportRequest3 extends ApiRequest2 {
    @Override
    public String buildDeviceParams(TraceSession session) throws JSONException {
        return buildJson(session, new HashMap<>(), new HashMap<>());
    }

    @Override
    public JSONObject buildExtraPayload() throws JSONException {
        return ApiRequest2.wrapPair(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public String buildReport(TraceSession session, String rawPayload, JSONObject absData) {
        // The parent's payload is the fallback: if anything in the try fails, it is returned
        // unchanged.
        String normalPayload = super.buildReport(session, rawPayload, absData);
        String bundleVersion;
        try {
            bundleVersion = ResourceCache.getInstance().getVersion();
            EventReporter.logInfo(session, StringLookup.decode(""), StringLookup.decode(""), bundleVersion);
            // The parent payload must parse as a JSON object, or a JSONException drops to the
            // catch.
            JSONObject jsonObject = new JSONObject(normalPayload);
            jsonObject.put(StringLookup.decode(""), StringLookup.decode(""));
            jsonObject.put(StringLookup.decode(""), bundleVersion);
            jsonObject.put(StringLookup.decode(""), StringLookup.decode(""));
            jsonObject.put(StringLookup.decode(""), StringLookup.decode(""));
            jsonObject.put(StringLookup.decode(""), StringLookup.decode(""));
            normalPayload = jsonObject.toString();
        } catch (Throwable e) {
            EventReporter.logException(session, StringLookup.decode(""), StringLookup.decode(""), e);
            AppLog.logException(e);
        }
        return normalPayload;
    }

    @Override
    public Map<String, String> buildParams(boolean isBase64, String rawPayload) {
        // isBase64 and rawPayload are ignored, and each call returns a new one-entry map.
        final Map<String, String> headers = new HashMap<>();
        headers.put(StringLookup.decode(""), StringLookup.decode(""));
        return headers;
    }

    @Override
    public boolean isSecure() {
        return false;
    }
}
