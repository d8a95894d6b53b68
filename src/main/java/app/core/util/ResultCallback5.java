package app.core.util;

public interface ResultCallback5 {
    void onResult(String result);
}
