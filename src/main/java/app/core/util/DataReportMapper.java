/*
 * Converts between the report RPC models and the app's config types in both directions.
 * fromReportResult copies the success flag, the result code and selected resultData entries into a
 * new ClientConfig. toDataReportRequest builds a DataReportRequest with a fixed bizType and a
 * bizData map that carries four ConfigInfo fields. Every map key comes from StringLookup.decode,
 * and both methods return null for a null source.
 */
package app.core.util;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.util.HashMap;
import java.util.Map;

public class DataReportMapper {
    public static ClientConfig fromReportResult(DataReportResult source) {
        ClientConfig target = new ClientConfig();

        if (source == null) {
            return null;
        }

        target.success = source.success;
        target.resultCode = source.resultCode;
        Map<String, String> resultData = source.resultData;
        // With no resultData map, the returned ClientConfig carries only success and resultCode,
        // and every other field keeps its default.
        if (resultData != null) {
           target.param1 = resultData.get(StringLookup.decode(""));
           target.param2 = resultData.get(StringLookup.decode(""));
           target.param3 = resultData.get(StringLookup.decode(""));
           target.param4 = resultData. get(StringLookup.decode(""));
           target.param5 = resultData.get(StringLookup.decode(""));
           target.emptyValue = "";
            String value = resultData.get(StringLookup.decode(""));
            // For a value of "abc", firstChar becomes "a" and thirdChar becomes "c"; "ab" sets
            // only firstChar, and a blank value sets neither.
            if (StringUtils.isNotBlank(value)) {
                if (value.length() >= 1) {
                    target.firstChar = value.charAt(0) + "";
                }
                if (value.length() >= 3) {
                    target.thirdChar = value.charAt(2) + "";
                }
            }
            // containsKey leaves extra untouched when the key is absent, but a key mapped to null
            // still sets extra to null.
            if (resultData.containsKey(StringLookup.decode(""))) {
               target.extra = resultData.get(StringLookup.decode(""));
            }
        }

        return target;
    }

    public static com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest toDataReportRequest(ConfigInfo source) {
        DataReportRequest target = new DataReportRequest();

        if (source == null) {
            return null;
        }
        target.os = source.appId;
        target.rpcVersion = source.channel;
        target.bizType = StringLookup.decode("");
        target.bizData = new HashMap<>();
        target.bizData.put(StringLookup.decode(""), source.userId);
        target.bizData.put(StringLookup.decode(""), source.appVersion);
        target.bizData.put(StringLookup.decode(""), source.sessionId);
        target.bizData.put(StringLookup.decode(""), source.region);
        // deviceData receives the same extras reference, so changes to that object are visible
        // through both fields.
        target.deviceData = source.extras;

        return target;
    }
}
