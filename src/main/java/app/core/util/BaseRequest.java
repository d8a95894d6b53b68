package app.core.util;

/**
 * The report request under the name the device report extends: {@link ApiRequest2}.
 */
public abstract class BaseRequest extends ApiRequest2 {
}
