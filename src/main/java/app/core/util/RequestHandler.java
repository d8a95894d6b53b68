package app.core.util;

/**
 * 请求处理器接口
 *
 */
public interface RequestHandler<E1 extends ErrorCodeException, E2 extends HttpError, R extends BaseResponseParser> {

    /**
     * 处理请求结果
     *
     * @param request   请求任务
     * @param result    错误码异常
     * @param exception 请求异常
     */
    void onRequest(BaseTask request, E1 result, E2 exception);

    /**
     * 处理请求错误
     *
     * @param request 请求任务
     * @param result  应答解析器
     */
    void onError(BaseTask request, R result);
}
