/*
 * Request service built on Paths that sends user-token requests with an XML report parser. It
 * gives signed API requests a StreamToFileConverter as their listener in place of the base task
 * setup.
 */
package app.core.util;

import android.content.Context;

/**
 * 支付模块请求及分发services。
 */
public class PayRequestService extends Paths {

    public PayRequestService(Context ctx, RequestConfig config, ResultFactory factory) {
        super(ctx, config, factory);
    }

    /**
     * Each call gets a fresh XmlReportParser, so no parser state is shared between requests;
     * results go on to nextHandler.
     */
    public void startRequest(UserTokenRequest request, RequestHandler nextHandler) {
        send(request, new XmlReportParser(), nextHandler);
    }



    /**
     * {@inheritDoc}
     */
    @Override
    public <T1 extends BaseTask, T2 extends BaseResponseParser> boolean createTask(T1 request, T2 parser, ComponentRequest.Builder<T2> builder) {
        // For SignedApiRequest the parser must be a DownloadResult or the cast throws
        // ClassCastException. A converter built from it and the request's session id, with the
        // request's parameters as progress listener, becomes the builder's listener, and true is
        // returned without running the base setup.
        boolean rv = true;
        if(request instanceof SignedApiRequest) {
            StreamToFileConverter converter = new StreamToFileConverter((DownloadResult) parser, ((SignedApiRequest) request).getSessionId());
            converter.setProgressListener(((SignedApiRequest)request).getParameters());
            builder.setListener(converter);
        }else {
            // Every other request type keeps the Paths task setup and its result.
            rv = super.createTask(request,parser,builder);
        }
        return rv;
    }

    @Override
    public String buildPath(BaseTask task, boolean update) throws ErrorCodeException {
        return super.buildPath(task, update);
    }



    @Override
    public String buildName(BaseTask task) {
        return super.buildName(task);
    }



}
