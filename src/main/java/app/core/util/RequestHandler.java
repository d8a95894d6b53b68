package app.core.util;

/**
 * 请求处理器接口
 *
 */
public interface RequestHandler {

    /**
     * 处理请求结果
     *
     * @param request   请求任务
     * @param result    错误码异常
     * @param exception 请求异常
     */
    void onRequest(BaseTask request, ErrorCodeException result, CodedException2 exception);

    /**
     * 处理请求错误
     *
     * @param request 请求任务
     * @param result  应答解析器
     */
    void onError(BaseTask request, BaseResponseParser result);
}
