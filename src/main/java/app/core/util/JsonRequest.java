/*
 * ApiRequest2 variant that reports itself as not secure and builds its extra JSON payload with
 * wrapPair from two decoded strings.
 */
package app.core.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequest extends ApiRequest2 {

    @Override
    public boolean isSecure() {
        return false;
    }

    @Override
    public JSONObject buildExtraPayload() throws JSONException {
        return ApiRequest2.wrapPair(StringLookup.decode(""), StringLookup.decode(""));
    }
}
