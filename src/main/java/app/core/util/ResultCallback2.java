package app.core.util;

public interface ResultCallback2 {
    /**
     * Receives a result.
     *
     * @param id result value
     * @param errorCode error code
     */
    void onResult(String id, int errorCode);
}
