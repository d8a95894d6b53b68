package app.core.util;

/**
 * 结果回调抽象类
 */
public abstract class ResultCallback3<T> {
    /**
     * 成功回调
     * @param t 返回数据
     */
    public abstract void onSuccess(T t);
    
    /**
     * 失败回调
     * @param erron 错误信息
     */
    public void onError(ErrorInfo erron) {
    }

    public void onError(CodedException erron) {
        onError(erron instanceof ErrorInfo ? (ErrorInfo) erron : new ErrorInfo(erron.code, erron.data));
    }
    
    /**
     * 完成回调
     */
    public void onComplete() {

    }

    /**
     * 状态码回调
     * @param code 状态码
     */
    public void onStatusCode(int code){

    }
    
    /**
     * 消息回调
     * @param message 消息
     */
    public void onMessage(String message){

    }
}
