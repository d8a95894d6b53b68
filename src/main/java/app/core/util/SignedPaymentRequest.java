/*
 * Sends a gzip-compressed request body through HttpHelper with a fixed string map that includes
 * RootDetector's secure info, then returns the response text, decompressed when the response says
 * so. The other overrides return fixed values: an empty parameter map, no extra payload, and the
 * report string unchanged.
 */
package app.core.util;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SignedPaymentRequest extends ApiRequest2 {
    @Override
    public ResponseData requestWithAppId(TraceSession trace, Context ctx, String body) throws Throwable {
        AppLog.i(StringLookup.decode(""), StringLookup.decode(""));
        byte[] headers = GzipCodec.compress(body.getBytes(Charset.forName(StringLookup.decode(""))));
        Map<String, String> map = new HashMap<>();
        // The secure info is fetched on every call and sent as one map value.
        String st=RootDetector.getInstance().getSecureInfo();
        map.put(StringLookup.decode(""), st);
        map.put(StringLookup.decode(""), StringLookup.decode(""));
        map.put(StringLookup.decode(""), StringLookup.decode(""));
        map.put(StringLookup.decode(""), StringLookup.decode(""));
        map.put(StringLookup.decode(""), StringLookup.decode(""));
        map.put(StringLookup.decode(""), StringLookup.decode(""));

        HttpHelper.HttpRequest request=new HttpHelper.HttpRequest(StringLookup.decode(""), map, headers);
        HttpHelper.HttpResponse response = HttpHelper.request(ctx,request);
        final String logStr = StringLookup.decode("") + response;
        AppLog.i(StringLookup.decode(""), logStr);
        // The log line is built before this check, so a null response is logged as "null" before
        // the RuntimeException.
        if (response == null) {
            throw new RuntimeException(StringLookup.decode(""));
        }
        boolean gzip = ApiRequest2.isEnabledInResponse(response);
        byte[] body2;
        // A failed decompression or decoding is logged and yields null instead of throwing, unlike
        // a missing response.
        try {
            body2 = response.body;
            if (gzip) {
                body2 = GzipCodec.decompress(body2);
            }
            String str = new String(body2, Charset.forName(StringLookup.decode("")));
            return new ResponseData("",str);
        } catch (Exception e) {
            AppLog.printErrStackTrace(e);
            return null;
        }
    }

    @Override
    public Map<String, String> buildParams(boolean trace, String ctx) {
        return new HashMap<>();
    }

    @Override
    public boolean isSecure() {
        return false;
    }

    @Override
    public JSONObject buildExtraPayload() {
        return null;
    }

    @Override
    public String buildReport(TraceSession session, String string, JSONObject jsonObject) {
        return string;
    }
}
