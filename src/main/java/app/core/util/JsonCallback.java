package app.core.util;

/**
 * The content callback: ResultCallback3 under the name its callers use.
 */
public abstract class JsonCallback<T> extends ResultCallback3<T> {
}
