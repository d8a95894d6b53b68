package app.core.util;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

/**
 * Stand-in for the factory of Alipay's device-report client (its server can't be had). The client
 * it makes reaches no server: a report is answered as not accepted and no log is collected.
 * Nothing leaves this machine.
 */
public final class DataReporterFactory {

    public static final String NOT_REPORTED = "not reported";

    public static DataReporter create(Context context, String privateKey) {
        return new DataReporter() {
            @Override
            public DataReportResult report(DataReportRequest request) {
                DataReportResult result = new DataReportResult();
                result.success = false;
                result.resultCode = NOT_REPORTED;
                return result;
            }

            @Override
            public boolean logCollect(String content) {
                return false;
            }
        };
    }
}
