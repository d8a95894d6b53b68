package app.core.util;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

/**
 * Stand-in for the device-report service of Alipay's security SDK (its server can't be had).
 */
public interface DataReporter {
    DataReportResult report(DataReportRequest request);

    boolean logCollect(String content);
}
