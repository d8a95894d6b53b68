/*
 * A BaseRequest variant that reports itself as secure and supplies fixed device-id and
 * extra-payload values. Before the base class builds the JSON, it merges device info collected
 * from the session into the additional-info map.
 */
package app.core.util;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportRequest2 extends BaseRequest {

    @Override
    public String getDeviceId() {
        return StringLookup.decode("");
    }

    @Override
    public JSONObject buildExtraPayload() throws JSONException {
        return wrapPair(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public boolean isSecure() {
        return true;
    }

    @Override
    public String buildJson(TraceSession session, final HashMap<String, String> customMap, HashMap<String, String> additionalInfo) throws JSONException {
        if (additionalInfo == null) {
            additionalInfo = new HashMap<>();
        }
        // putAll replaces any caller entry that has the same key as a device-info entry, and it
        // changes the caller's own map when one was passed in.
        additionalInfo.putAll(ReportHelper.collectDeviceInfo(session));
        AppLog.logWarning(StringLookup.decode(""), StringLookup.decode("") + additionalInfo);
        return super.buildJson(session, customMap, additionalInfo);
    }
}
