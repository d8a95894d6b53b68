/*
 * requestWithAppId drives the flow: buildReport nests the data, the session's device fields and
 * the extra payload into one JSON text, buildParams makes the header map, MessagePacker packs
 * both, HttpHelper posts them, and the same packer unpacks the reply. Subclasses change behaviour
 * by overriding isEnabled, getPayload and getUrl. A null from packing or from the post ends the
 * call with null.
 */
package app.core.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A report request: it builds the report body around the data, packs it ({@link MessagePacker}) and
 * posts it with {@link HttpHelper}. The report server's address is not given, so no report leaves the
 * device: the post yields no response and the report stays stored for a later try.
 */
public abstract class ApiRequest2 {

    public static JSONObject wrapPair(String key, String value) throws JSONException {
        JSONObject pair = new JSONObject();
        pair.put(key, value);
        return pair;
    }

    /** Whether the response body came gzip-compressed. */
    public static boolean isEnabledInResponse(HttpHelper.HttpResponse response) {
        // A missing response or header map counts as not compressed.
        if (response == null || response.headers == null) {
            return false;
        }
        for (Map.Entry<String, List<String>> header : response.headers.entrySet()) {
            // The header name matches in any letter case, and the whole value list's text is
            // searched, so a value such as "gzip, deflate" also counts.
            if ("Content-Encoding".equalsIgnoreCase(header.getKey()) && header.getValue() != null
                    && header.getValue().toString().contains("gzip")) {
                return true;
            }
        }
        return false;
    }

    /** Whether the body is packed encrypted. */
    public boolean isSecure() {
        return isEnabled();
    }

    public boolean isEnabled() {
        return false;
    }

    /** Extra fields the request adds to its report. */
    public JSONObject buildExtraPayload() throws JSONException {
        return getPayload();
    }

    public JSONObject getPayload() throws JSONException {
        return null;
    }

    public String getDeviceId() {
        return DeviceFingerprint.generateId();
    }

    /** The report's address; none is given. */
    public String getUrl() {
        return "";
    }

    public Map<String, String> buildParams(boolean secure, String body) {
        Map<String, String> params = new HashMap<>();
        params.put("device", getDeviceId());
        params.put("secure", String.valueOf(secure));
        return params;
    }

    /** The session's fields with the custom and additional ones, as JSON text. */
    public String buildJson(TraceSession session, HashMap<String, String> customMap, HashMap<String, String> additionalInfo) throws JSONException {
        // Later puts win: a customMap key replaces the session field of that name, and
        // additionalInfo replaces both; session os=a, customMap os=b and additionalInfo os=c give
        // os=c.
        JSONObject json = new JSONObject(TraceSession.toMap(session));
        if (customMap != null) {
            for (Map.Entry<String, String> entry : customMap.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        }
        if (additionalInfo != null) {
            for (Map.Entry<String, String> entry : additionalInfo.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        }
        return json.toString();
    }

    public String buildDeviceParams(TraceSession session) throws JSONException {
        return buildJson(session, new HashMap<>(), new HashMap<>());
    }

    public String buildReport(TraceSession session, String rawPayload, JSONObject extra) {
        return buildRequestBody(session, rawPayload, extra);
    }

    /**
     * The result holds data as a string, device as a nested object and extra only when one is
     * given.
     */
    public String buildRequestBody(TraceSession session, String rawPayload, JSONObject extra) {
        try {
            JSONObject body = new JSONObject();
            body.put("data", rawPayload);
            body.put("device", new JSONObject(buildDeviceParams(session)));
            if (extra != null) {
                body.put("extra", extra);
            }
            return body.toString();
        } catch (Throwable e) {
            // On any failure the error is logged and the bare payload comes back without the
            // wrapper, so the server may receive either shape.
            EventReporter.logException(session, "", "", e);
            return rawPayload;
        }
    }

    /** Posts the report; null when no answer came. */
    public ResponseData requestWithAppId(TraceSession session, Context context, String data) throws Throwable {
        // buildExtraPayload runs first and may throw JSONException, which leaves this method
        // before anything is sent.
        String body = buildReport(session, data, buildExtraPayload());
        Map<String, String> headers = buildParams(isSecure(), body);
        // The reply must be unpacked with the same secure flag, so this packer is kept for the
        // decode step.
        MessagePacker packer = new MessagePacker(isSecure());
        Payload payload = packer.encode(new ResponseData(new JSONObject(headers).toString(), body), true, getDeviceId());
        if (payload == null) {
            return null;
        }
        HttpHelper.HttpResponse response = HttpHelper.request(context, new HttpHelper.HttpRequest(getUrl(), headers, payload.getData()));
        if (response == null) {
            return null;
        }
        // The reply's gzip flag comes from its Content-Encoding header and travels in the Payload
        // the packer unpacks.
        return packer.decode(new Payload(isEnabledInResponse(response), response.body), getDeviceId());
    }
}
