/*
 * Each outcome has two layers: onData forwards to onSuccess and bindTo forwards to onError by
 * default. A subclass can override the outer method to intercept an outcome, or the inner one just
 * to handle it. getCode returns the same stored value as getIndex.
 */
package app.core.util;

/**
 * The callback of NetworkClient (transport A). HttpCallback sets the HTTP status as the index and
 * the (decoded) body as the label, then hands on the parsed result through onData, or a failure
 * through bindTo, and ends with onReset. Each caller overrides the part it needs.
 */
public abstract class RequestCallback<T> {
    public int index;
    public String label;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public int getCode() {
        return index;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void onData(T data) {
        onSuccess(data);
    }

    public void onSuccess(T data) {
    }

    public void bindTo(ApiException e) {
        onError(e);
    }

    public void onError(ApiException e) {
    }

    public void onReset() {
    }
}
