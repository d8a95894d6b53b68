/*
 * Lazily creates one shared client whose static DataReporter, set by getInstance, serves both
 * calls; execute maps a ConfigInfo to a DataReportRequest, reports it and maps the result to a
 * ClientConfig, while logCollect forwards its string, so getInstance must run first.
 */
package app.core.util;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import org.json.JSONException;

public class ReportClient implements CollectorApi {
    public static DataReporter service;

    public static CollectorApi instance;

    /**
     * 获取实例，context 为空时返回 null
     *
     * @param context    上下文
     * @see DataReporterFactory#create(Context, String)
     */
    public static CollectorApi getInstance(Context context, String privateKey) {
        if (context == null) {
            return null;
        }

        // Only the first call with a non-null context creates the service; later privateKey values
        // are ignored.
        if (instance == null) {
            service = DataReporterFactory.create(context, privateKey);
            instance = new ReportClient();
        }
        return instance;
    }

    @Override
    public ClientConfig execute(ConfigInfo configInfo) throws InterruptedException {
        DataReportRequest request = DataReportMapper.toDataReportRequest(configInfo);
        return DataReportMapper.fromReportResult(service.report(request));
    }

    @Override
    public boolean logCollect(String zxzsTask) throws JSONException {
        return service.logCollect(zxzsTask);
    }
}
