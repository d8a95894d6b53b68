/*
 * An adapter over RequestCallback: onSuccess forwards to onData and onError to bindTo. Both
 * targets are empty here, so subclasses override only what they need.
 */
package app.core.util;

/**
 * RequestCallback whose callers override onData and bindTo: onSuccess and onError lead there.
 */
public abstract class IndexedItem<T> extends RequestCallback<T> {
    @Override
    public void onData(T data) {
    }

    @Override
    public void onSuccess(T data) {
        onData(data);
    }

    @Override
    public void bindTo(ApiException e) {
    }

    @Override
    public void onError(ApiException e) {
        bindTo(e);
    }
}
