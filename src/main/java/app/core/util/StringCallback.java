package app.core.util;

public interface StringCallback {
    void onResult(String data);
}
