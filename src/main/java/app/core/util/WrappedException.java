package app.core.util;

/**
 * 包装异常
 */
public class WrappedException extends RuntimeException {

    /**
     * 创建异常
     *
     * @param cause 异常
     */
    public WrappedException(Throwable cause) {
        super(cause);
    }

}
